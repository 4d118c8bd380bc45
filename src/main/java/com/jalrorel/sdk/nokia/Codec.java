package com.jalrorel.sdk.nokia;

import android.util.Base64;

/**
 * Text-safe encoding of the saved purchase list: decode(new String(encode(b))) gives b again.
 */
final class Codec {

	/**
	 * NO_WRAP: no line breaks, so the saved text is one line.
	 */
	static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
