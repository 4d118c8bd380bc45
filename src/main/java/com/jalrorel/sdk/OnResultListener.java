package com.jalrorel.sdk;

/** Receives the result of an asynchronous library call. */
public interface OnResultListener {
	/**
	 * The type of data depends on the call: Connector passes String[] or null, and ButtonCallbacks
	 * expects a Button.
	 */
	void onResult(Object data);
}
