package com.jalrorel.sdk;

import java.util.Hashtable;

/** Licence key check. No key is valid: evaluate never gives 0 (valid). */
final class KeyValidator {

	static OnResultListener invalidListener = null;

	private KeyValidator() {
	}

	static void prepare(Hashtable strings, String key, int productId) {
	}

	static void apply(Hashtable strings, String data, int productId) {
	}

	/** 0 would mean valid; this validator always refuses. */
	static int evaluate(Hashtable strings, String data, int productId) {
		// The listener hears of every check, with null.
		if (invalidListener != null)
			invalidListener.onResult(null);
		return 1;
	}
}
