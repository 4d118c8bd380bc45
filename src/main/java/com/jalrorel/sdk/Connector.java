package com.jalrorel.sdk;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The one path to the game's server, whose URL is the library property lib.server_url (empty =
 * no server: every call fails at once). Protocol: HTTP GET of
 * {@code <url>?cmd=<command>&<url-encoded parameters>}; the answer is UTF-8 text whose first line
 * is "OK" on success, followed by the command's data lines; any other answer is a failure.
 */
final class Connector {

	private Connector() {
	}

	static boolean isServer() {
		return Strings.getProperty("lib.server_url", "").trim().length() > 0;
	}

	/** params: name, value, name, value ... The data lines of the answer. */
	static String[] call(String cmd, String[] params) throws YourCraftException {
		if (!isServer())
			throw new YourCraftException("no server");
		StringBuffer url = new StringBuffer(Strings.getProperty("lib.server_url", "").trim());
		// Uses '&' when the configured URL already has a query.
		url.append(url.toString().indexOf('?') < 0 ? '?' : '&').append("cmd=").append(Utils.urlEncode(cmd));
		// A trailing name without a value is skipped. Names go in unencoded, and null values as
		// "".
		for (int i = 0; params != null && i + 1 < params.length; i += 2)
			url.append('&').append(params[i]).append('=').append(Utils.urlEncode(params[i + 1] == null ? "" : params[i + 1]));
		String[] lines;
		try {
			String answer = Utils.utfBytes2String(Utils.httpRequest(url.toString(), "GET", null), false);
			lines = Utils.splitString(Utils.stringReplace(answer, "\r", ""), '\n');
		} catch (Exception e) {
			// Every I/O or decoding failure becomes a YourCraftException.
			throw new YourCraftException("connection: " + e);
		}
		if (!"OK".equals(lines[0].trim()))
			throw new YourCraftException("server: " + lines[0]);
		// Trailing empty lines are dropped: "OK\nA\n\n" gives {"A"}, and a bare "OK" gives an
		// empty array.
		int n = lines.length - 1;
		while (n > 0 && lines[n].length() == 0)
			n--;
		String[] res = new String[n];
		System.arraycopy(lines, 1, res, 0, n);
		return res;
	}

	/** Sends command target with the parameter string data in the background. */
	static boolean request(int type, String target, String data) {
		return request(type, target, data, null);
	}

	/** As above; the listener gets the data lines, or null on failure. */
	static boolean request(int type, final String target, final String data, final OnResultListener listener) {
		// False means nothing was sent. True only means the thread started; the result comes
		// later.
		if (!isServer())
			return false;
		new Thread() {
			public void run() {
				String[] res = null;
				try {
					// type is not used, and the parameter is always named "data".
					res = call(target, new String[] { "data", data });
				} catch (YourCraftException e) {
				}
				if (listener != null)
					listener.onResult(res);
			}
		}.start();
		return true;
	}

	/** A file from the server (command "file"), or null. */
	static InputStream openInputStream(String name) {
		try {
			String[] lines = call("file", new String[] { "name", name });
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < lines.length; i++)
				sb.append(i > 0 ? "\n" : "").append(lines[i]);
			// The lines are joined again with "\n", so the bytes lose any "\r" and trailing empty
			// lines of the answer.
			return new ByteArrayInputStream(Utils.string2UtfBytes(sb.toString(), false));
		} catch (YourCraftException e) {
			return null;
		}
	}

	/** Nothing is held open between requests. */
	static void cleanup() {
	}

	static void resume() {
	}
}
