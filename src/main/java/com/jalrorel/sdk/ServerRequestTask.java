/*
 * Sends one request through Utils.sendRequest and always passes the callback a two-element array
 * holding the response bytes and an exception. A failed request gives a null response together
 * with its exception. Any other Throwable is printed and wrapped as an Exception holding its text.
 */
package com.jalrorel.sdk;

final class ServerRequestTask implements Runnable
{

	final byte[] payload;
	final String[][] headers;
	final ResultCallback callback;
	final String url;
	final String token;

	ServerRequestTask(final String url, final String token, final byte[] payload,
			final String[][] headers, final ResultCallback callback)
	{
		super();
		this.url = url;
		this.token = token;
		this.payload = payload;
		this.headers = headers;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		byte[] response = null;
		Exception error = null;

		try {
			response = Utils.sendRequest(url, token, payload, headers);
		} catch (final Exception e) {
			response = null;
			error = e;
		} catch (final Throwable e) {
			e.printStackTrace();
			response = null;
			error = new Exception("" + e);
		} finally {
			callback.onResult(new Object[] { response, error });
		}
	}

}
