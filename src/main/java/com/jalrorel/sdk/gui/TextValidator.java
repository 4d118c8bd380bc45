package com.jalrorel.sdk.gui;

/** Checks a text typed into a library form. Types: 3 login, 4 password. */
public class TextValidator {

	private final int type;
	private final boolean required;

	private TextValidator(int type, boolean required) {
		this.type = type;
		this.required = required;
	}

	public static TextValidator getTextValidator(int type, boolean required) {
		return new TextValidator(type, required);
	}

	/** Returns null when valid, else the reason. */
	public String validate(String s) {
		// Null or empty fails only when required, and skips the other checks.
		if (s == null || s.length() == 0)
			return required ? "empty" : null;
		// Passwords need 4 to 32 chars, other types 2 to 32. "abc" as a password gives "length".
		int min = type == 4 ? 4 : 2;
		if (s.length() < min || s.length() > 32)
			return "length";
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) <= ' ')
				return "char";
		return null;
	}
}
