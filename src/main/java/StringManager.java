/*
 * Loads "key: value" lines from a resource into a static Hashtable and serves typed lookups with
 * fallbacks. Lines are read either as Java modified-UTF strings or as raw bytes ending in CR plus
 * one more byte. The language variant keeps only keys whose two-letter suffix matches the chosen
 * language and strips that suffix. Later init calls add to the same table, so repeated keys take
 * the last value read.
 */
import com.jalrorel.sdk.Strings;
import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;

public final class StringManager {

	public static final char DELIMITER = ':';

	/*
	 * Dictionary
	 */
	public static Hashtable items = new Hashtable();

	/*
	 * Reads one line terminated by CR (the following byte is skipped)
	 */
	public final static String readLine(DataInputStream din, boolean isUTFJava) throws IOException {
		String res;
		if (isUTFJava) {
			// Reaching the end of data here throws EOFException, which init catches to stop
			// reading.
			res = din.readUTF();
		} else {
			StringBuffer buffer = new StringBuffer();
			try {
				for (;;) {
					byte byteRead = din.readByte();
					if (byteRead == '\r')
						break;
					// Each byte is cast straight to char, so a negative byte such as -61 becomes
					// 0xFFC3, not a Latin-1 character.
					buffer.append((char) byteRead);
				}
				din.readByte();
			} catch (Exception e) {
			}
			// An empty line also gives null, which makes init stop at the first blank line.
			res = buffer.length() > 0 ? buffer.toString() : null;
		}
		return res;
	}

	/*
	 * Initialization of dictionary
	 */
	public static void init(String filename, boolean isUTFJava) throws IOException {
		DataInputStream Reader = new DataInputStream(Utils.getResourceAsStream(filename));
		if (Reader != null) {
			try {
				String item, value = null;
				for (;;) {
					String line = readLine(Reader, isUTFJava);
					if (line == null)
						break;
					int delimPos = line.indexOf(DELIMITER);
					if (delimPos > -1) {
						item = line.substring(0, delimPos);
						// Skips the delimiter and one more character, which is taken to be a space
						// after the colon; a line ending at the delimiter gives an empty value.
						value = line.substring(Math.min(delimPos + 2, line.length()), line.length());
						items.put(item, value);
					}
				}
			} catch (EOFException e) {
			} finally {
				Utils.closeInputStream(Reader);
			}
			System.gc();
		}
	}

	/*
	 * Initialization of dictionary for specific language
	 */
	public static void init(String filename, int lang, boolean isUTFJava) throws IOException {
		DataInputStream Reader = new DataInputStream(Utils.getResourceAsStream(filename));
		if (Reader != null) {
			try {
				String item, value = null, last2;
				String langList = Strings.getProperty("lang_list");
				for (;;) {
					String line = readLine(Reader, isUTFJava);
					if (line == null)
						break;
					int delimPos = line.indexOf(DELIMITER);
					if (delimPos > -1) {
						item = line.substring(0, delimPos);
						value = line.substring(Math.min(delimPos + 2, line.length()), line.length());
						// A key shorter than two characters makes substring throw, and only
						// EOFException is caught.
						last2 = item.substring(item.length() - 2);
						// Matches anywhere in the lang_list text. If "en" is listed and selected,
						// "title_en" is stored as "title", and other listed suffixes are skipped.
						if (langList.indexOf(last2) > -1) {
							if (last2.equals(Main.langs[lang]))
								items.put(item.substring(0, item.length() - 3), value);
						} else {
							items.put(item, value);
						}
					}
				}
			} catch (EOFException e) {
			} finally {
				Utils.closeInputStream(Reader);
			}
			Utils.gc();
		}
	}

	public final static String getProperty(String item) {
		String res = (String) items.get(item);
		// A missing key returns the key itself, so missing strings show up as their key names.
		return res == null ? item : res;
	}

	public final static int getProperty(String item, int defValue) {
		String res = (String) items.get(item);
		if (res != null)
			try {
				// A value that does not parse leaves the default in place.
				defValue = Integer.parseInt(res);
			} catch (Exception ex) {
			}
		return defValue;
	}

	public final static String getProperty(String item, String defValue) {
		String res = (String) items.get(item);
		return res == null ? defValue : res;
	}

	public final static boolean getProperty(String item, boolean defValue) {
		String res = (String) items.get(item);
		boolean ret = defValue;
		if (res != null) {
			// Only these three spellings count as true; any other present value, such as "True",
			// gives false.
			if (("true".equals(res)) || ("TRUE".equals(res)) || ("1".equals(res)))
				ret = true;
			else
				ret = false;
		}
		return ret;
	}

	public final static void setProperty(String item, String value) {
		items.put(item, value);
	}

}
