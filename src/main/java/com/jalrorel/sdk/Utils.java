/*
 * Gathers the static helpers the rest of the library calls: string splitting, replacing and UTF-8
 * conversion, named records kept as files in the app's files directory, and blocking HTTP
 * requests. Its message boxes block the calling thread, redrawing and polling the window until it
 * closes. Resource access, SMS and browser calls pass straight to SdkUtils.
 */
package com.jalrorel.sdk;

import android.provider.Settings;

import com.jalrorel.sdk.android.AppCtrl;
import com.jalrorel.sdk.gui.Button;
import com.jalrorel.sdk.gui.Label;
import com.jalrorel.sdk.gui.WindowController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.lcdui.Graphics;

/** General helpers of the library. */
public final class Utils {

	private static final Random random = new Random();

	private Utils() {
	}

	public static InputStream getResourceAsStream(String path) {
		return SdkUtils.getResourceAsStream(path);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	public static void closeInputStream(InputStream is) {
		try {
			if (is != null)
				is.close();
		} catch (Exception e) {
		}
	}

	public static void closeOutputStream(OutputStream os) {
		try {
			if (os != null)
				os.close();
		} catch (Exception e) {
		}
	}

	public static void gc() {
		System.gc();
	}

	/** Splits at every sep; empty pieces are kept. */
	public static String[] splitString(String s, char sep) {
		// "a,,b" gives {"a", "", "b"} and "" gives {""}; a trailing sep adds an empty last piece,
		// and s must not be null.
		Vector v = new Vector();
		int start = 0, pos;
		while ((pos = s.indexOf(sep, start)) >= 0) {
			v.addElement(s.substring(start, pos));
			start = pos + 1;
		}
		v.addElement(s.substring(start));
		return vector2strArray(v);
	}

	public static int str2int(String s, int def) {
		try {
			// A null or non-numeric string lands in the catch and returns def: str2int(" 42 ", 0)
			// is 42 and str2int("4x", 0) is 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** Replaces every what in src; an empty what or a null argument gives src. */
	public static String stringReplace(String src, String what, String with) {
		if (src == null || what == null || what.length() == 0 || with == null)
			return src;
		StringBuffer sb = new StringBuffer();
		int start = 0, pos;
		while ((pos = src.indexOf(what, start)) >= 0) {
			sb.append(src.substring(start, pos)).append(with);
			// Searching resumes after the replaced match, so text inserted from with is never
			// rescanned; replacing "aa" with "b" in "aaa" gives "ba".
			start = pos + what.length();
		}
		return sb.append(src.substring(start)).toString();
	}

	/** Plain UTF-8; the flag is not used. */
	static String utfBytes2String(byte[] b, boolean flag) {
		try {
			return b == null ? null : new String(b, "UTF-8");
		} catch (Exception e) {
			// Reached only when the encoding is unavailable, falling back to the platform charset.
			return new String(b);
		}
	}

	/** Plain UTF-8; the flag is not used. */
	static byte[] string2UtfBytes(String s, boolean flag) {
		try {
			return s.getBytes("UTF-8");
		} catch (Exception e) {
			return s.getBytes();
		}
	}

	static String urlEncode(String s) {
		try {
			// URLEncoder writes a space as "+" and a literal plus as "%2B", so this replace
			// touches only spaces: "a b+c" becomes "a%20b%2Bc".
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
		} catch (Exception e) {
			return s;
		}
	}

	static String[] vector2strArray(Vector v) {
		String[] res = new String[v.size()];
		for (int i = 0; i < res.length; i++)
			res[i] = (String) v.elementAt(i);
		return res;
	}

	static int getRandomInt(int min, int max) {
		// Both ends are inclusive: min 1 and max 6 give nextInt(6), so 1 to 6. A max below min
		// makes the bound non-positive, and nextInt then throws IllegalArgumentException.
		return min + random.nextInt(max - min + 1);
	}

	private static File dataFile(String name) throws IOException {
		if (AppCtrl.context == null)
			throw new IOException("no context");
		// Encoding the name keeps separators out of the path, so "p/1" is stored as "rms_p%2F1".
		return new File(AppCtrl.context.getFilesDir(), "rms_" + urlEncode(name));
	}

	/** Stores a record in the app's files dir; it lasts across restarts. */
	static void saveData(String name, byte[] data) throws IOException {
		File f = dataFile(name);
		// The data goes to a side file first and is renamed over the record only after a complete
		// write, so a failure while writing leaves the previous record untouched.
		File tmp = new File(f.getPath() + ".tmp");
		FileOutputStream os = new FileOutputStream(tmp);
		try {
			os.write(data);
		} finally {
			closeOutputStream(os);
		}
		if (!tmp.renameTo(f))
			throw new IOException("rename " + f);
	}

	/** Opens a stored record; throws when it is absent. */
	static DataInputStreamEx loadData(String name) throws IOException {
		FileInputStream is = new FileInputStream(dataFile(name));
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0;)
				bos.write(buf, 0, n);
			// The whole file is copied into memory and closed before returning, so the returned
			// stream holds no file handle.
			return new DataInputStreamEx(new ByteArrayInputStream(bos.toByteArray()));
		} finally {
			closeInputStream(is);
		}
	}

	static void deleteData(String name) {
		try {
			dataFile(name).delete();
		} catch (Exception e) {
		}
	}

	public static boolean openBrowser(String url) {
		SdkUtils.openUrl(url);
		// Reports only whether a URL was given, not whether a browser opened.
		return url != null;
	}

	/** Sends an SMS and waits for the result. */
	public static boolean sendSMS(String number, String text) {
		return SdkUtils.sendSms(number, text);
	}

	static String getDeviceID() {
		String id = null;
		try {
			id = Settings.Secure.getString(AppCtrl.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		// Returns "0" when the id can't be read, including before AppCtrl.context is set.
		return id != null ? id : "0";
	}

	static void track(String what, String params) {
		Analytics.track(what, params);
	}

	/** Draws the library overlay: its windows and the news button. */
	static void drawLib(Graphics g) {
		ServerArticles.draw(g);
		HCLib.getGUI().draw(g);
	}

	/** Body of the library worker: sends the queued requests one by one. */
	static void runBackgroundTask() {
		// Never returns, so it needs a thread of its own.
		for (;;)
			RequestQueue.runNext();
	}

	static String getPromoCodeURL(String code) {
		// The code goes through "" + code, so null is sent as "null".
		return Strings.getProperty("lib.server_url", "") + "?cmd=pcode&code=" + urlEncode("" + code);
	}

	/** A modal message box; waits until it is closed. */
	static void showMessage(String title, String text, String button) {
		waitWindow(HCLib.getGUI().showMessageBox(new Label(title), new Label(text),
				new Button[] { new Button(button, null, null, null) }, null));
	}

	/** A modal yes/no box; true when the ok button is pressed. */
	static boolean showConfirm(String title, String text, String ok, String cancel) {
		final int[] res = { -1 };
		waitWindow(HCLib.getGUI().showMessageBox(new Label(title), new Label(text),
				new Button[] { new Button(ok, "0", null, null), new Button(cancel, "1", null, null) },
				new OnResultListener() {
					public void onResult(Object data) {
						// Button IDs "0" and "1" tell the two buttons apart in the listener.
						res[0] = "0".equals(((Button) data).ID) ? 0 : 1;
					}
				}));
		// Still -1 when the window closes without a button press, which counts as cancel.
		return res[0] == 0;
	}

	static WindowController showLoader() {
		return HCLib.getGUI().showWaitScreen(new Label("..."), null);
	}

	static void hideLoader(WindowController wc) {
		if (wc != null)
			wc.close();
	}

	private static void waitWindow(WindowController wc) {
		// Blocks the calling thread, redrawing every 50 ms, until the window reports closed.
		while (!wc.isClosed()) {
			HCLib.redraw();
			sleep(50);
		}
	}

	static String getSmsParamsSeparator() {
		return ";";
	}

	/** One SMS product line "id;number;text;price;...;ptan": at least 6 fields, else null. */
	static String[] parseSmsParams(String params, String sep) {
		if (params == null || sep == null || sep.length() != 1)
			return null;
		String[] res = splitString(params, sep.charAt(0));
		// "7;1234;TEXT;1.99;x;P" splits into 6 fields and is accepted, while 5 fields give null. A
		// separator longer than one character is refused above.
		return res.length >= 6 ? res : null;
	}

	/** HTTP request; the answer body, or an exception on failure. */
	static byte[] httpRequest(String url, String method, byte[] body) throws IOException {
		return sendRequest(url, null, body, null, method);
	}

	/** HTTP POST with an optional bearer token and extra headers {name, value}. */
	static byte[] sendRequest(String url, String token, byte[] payload, String[][] headers) throws IOException {
		return sendRequest(url, token, payload, headers, "POST");
	}

	private static byte[] sendRequest(String url, String token, byte[] payload, String[][] headers, String method)
			throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(10000);
			c.setReadTimeout(15000);
			c.setRequestMethod(method);
			if (token != null)
				c.setRequestProperty("Authorization", "Bearer " + token);
			for (int i = 0; headers != null && i < headers.length; i++)
				c.setRequestProperty(headers[i][0], headers[i][1]);
			if (payload != null) {
				c.setDoOutput(true);
				OutputStream os = c.getOutputStream();
				os.write(payload);
				// The request body is closed before the response code is asked for.
				closeOutputStream(os);
			}
			// Any code outside 200–299 throws; 404 / 100 is 4, for example. A reply with no body
			// returns an empty array.
			if (c.getResponseCode() / 100 != 2)
				throw new IOException("HTTP " + c.getResponseCode());
			InputStream is = c.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0;)
				bos.write(buf, 0, n);
			closeInputStream(is);
			return bos.toByteArray();
		} finally {
			// Runs both on success and after any exception.
			c.disconnect();
		}
	}

	public static final class CRC32 {
		public static long calculate(String s) {
			java.util.zip.CRC32 crc = new java.util.zip.CRC32();
			crc.update(string2UtfBytes(s, false));
			// The CRC-32 of the UTF-8 bytes ranges from 0 to 2^32 − 1, hence the long.
			return crc.getValue();
		}
	}
}
