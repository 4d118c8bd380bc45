package com.jalrorel.sdk;

/** Base of the library's result callbacks. */
abstract class ResultCallback implements OnResultListener {

	/**
	 * Every subclass must handle the result itself; there is no default handling.
	 */
	public abstract void onResult(Object result);
}
