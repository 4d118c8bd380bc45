/*
 * Loads the two property assets lazily into one shared table on first access, then answers typed
 * lookups from it, trying the "KEY_" + LANG_ID variant before the bare key. activateLocalization
 * writes LANG_ID into the same table, so every later lookup follows the chosen language. lang_list
 * and lang_full are comma lists read through the same lookups.
 */
package com.jalrorel.sdk;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * The library's property and text store, read from the assets lib.properties and
 * billing.properties. A text key may have
 * a variant per language, "KEY_xx" for lang_list code xx, used while xx is active.
 */
public final class Strings {

	public static final String TXT_OK = "TXT_OK";
	public static final String TXT_CANCEL = "TXT_CANCEL";
	public static final String TXT_ERROR = "TXT_ERROR";
	public static final String TXT_AMAZON_NAME = "TXT_AMAZON_NAME";
	public static final String TXT_GOOGLE_PLAY = "TXT_GOOGLE_PLAY";
	public static final String TXT_SPONSORPAY_NAME = "TXT_SPONSORPAY_NAME";
	public static final String TXT_PURCHASE_ERROR = "TXT_PURCHASE_ERROR";
	public static final String TXT_PCODE_TITLE = "TXT_PCODE_TITLE";
	public static final String TXT_PCODE_COPIED = "TXT_PCODE_COPIED";
	public static final String TXT_PCODE_APPLIED = "TXT_PCODE_APPLIED";
	public static final String TXT_PCODE_EMAIL = "TXT_PCODE_EMAIL";
	public static final String TXT_SMS_TITLE = "TXT_SMS_TITLE";
	public static final String TXT_SMS_PTAN_NOTE = "TXT_SMS_PTAN_NOTE";
	public static final String TXT_SMS_CONFIRM = "TXT_SMS_CONFIRM";
	public static final String TXT_SMS_ERROR = "TXT_SMS_ERROR";
	public static final String TXT_CONNECTION_ERROR = "TXT_CONNECTION_ERROR";
	public static final String TXT_TRY_AGAIN_Q = "TXT_TRY_AGAIN_Q";
	public static final String TXT_PAYMENT_NOT_CONFIRMED = "TXT_PAYMENT_NOT_CONFIRMED";

	/**
	 * Holds the keys of both assets plus runtime values such as LANG_ID; on a duplicate key the
	 * first value stored wins.
	 */
	private static final Hashtable props = new Hashtable();
	private static boolean loaded = false;
	/**
	 * Fixed on the first activateLocalization call and used whenever the index selects no listed
	 * code.
	 */
	private static String defaultLang = null;

	private Strings() {
	}

	/** Loads lib.properties and billing.properties once; retried while lib.properties cannot be read. */
	static synchronized Hashtable getStrings() {
		if (!loaded) {
			loaded = load("/lib.properties");
			if (loaded)
				load("/billing.properties");
		}
		return props;
	}

	private static boolean load(String name) {
		InputStream is = Utils.getResourceAsStream(name);
		// Only a missing asset returns false; a read or parse error still counts as loaded and
		// keeps the keys taken before the failure.
		if (is == null)
			return false;
		try {
			Properties p = new Properties();
			p.load(new InputStreamReader(is, "UTF-8"));
			for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
				String k = (String) e.nextElement();
				// Skips keys already present, so lib.properties, loaded first, overrides
				// billing.properties, and values set at runtime stay.
				if (!props.containsKey(k))
					props.put(k, p.getProperty(k));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Utils.closeInputStream(is);
		}
		return true;
	}

	static Object getRawProperty(String key) {
		return key == null ? null : getStrings().get(key);
	}

	static void setRawProperty(String key, Object value) {
		// A Hashtable holds no nulls, so a null value deletes the key instead.
		if (value == null)
			getStrings().remove(key);
		else
			getStrings().put(key, value);
	}

	/** The text property, in the active language when it has a variant; null when missing. */
	public static String getProperty(String key) {
		// With LANG_ID "de", key TXT_OK first tries "TXT_OK_de"; with no LANG_ID set, the
		// concatenation gives "TXT_OK_null", which normally misses and falls through to the bare
		// key.
		Object v = getRawProperty(key + "_" + getRawProperty("LANG_ID"));
		if (!(v instanceof String))
			v = getRawProperty(key);
		return v instanceof String ? (String) v : null;
	}

	public static String getProperty(String key, String def) {
		String v = getProperty(key);
		return v != null ? v : def;
	}

	public static boolean getProperty(String key, boolean def) {
		String v = getProperty(key);
		// Only "true" in any case or "1", after trimming, is true; any other present value is
		// false, so "yes" gives false, not def.
		return v == null ? def : "true".equalsIgnoreCase(v.trim()) || "1".equals(v.trim());
	}

	public static int getProperty(String key, int def) {
		return Utils.str2int(getProperty(key), def);
	}

	/** A localised UI text; the key itself when missing. */
	public static String getText(String key) {
		return getProperty(key, key);
	}

	public static String[] getLocalizationsShort() {
		return list("lang_list");
	}

	public static String[] getLocalizationsFull() {
		return list("lang_full");
	}

	public static boolean isMultilang() {
		return getLocalizationsShort().length > 1;
	}

	/**
	 * Makes language idx of lang_list active; -1 picks the device language when listed, else the
	 * LANG_ID of lib.properties.
	 */
	public static void activateLocalization(int idx) {
		String[] langs = getLocalizationsShort();
		if (defaultLang == null)
			defaultLang = getProperty("LANG_ID", langs.length > 0 ? langs[0] : "en");
		String lang = defaultLang;
		// An index in range selects that code, and -1 keeps the default unless the device language
		// exactly matches a listed code; any other index keeps the default.
		if (idx >= 0 && idx < langs.length) {
			lang = langs[idx];
		} else if (idx == -1) {
			String dev = Locale.getDefault().getLanguage();
			for (int i = 0; i < langs.length; i++)
				if (langs[i].equals(dev))
					lang = dev;
		}
		setRawProperty("LANG_ID", lang);
	}

	private static String[] list(String key) {
		String v = getProperty(key);
		if (v == null || v.trim().length() == 0)
			return new String[0];
		// "en, de" gives {"en", "de"} after trimming; a blank value gives an empty array, so
		// isMultilang needs at least two codes.
		String[] res = Utils.splitString(v, ',');
		for (int i = 0; i < res.length; i++)
			res[i] = res[i].trim();
		return res;
	}
}
