/*
 * Adds a reader for int-length-prefixed UTF-8 strings to the standard DataInputStream reads.
 */
package com.jalrorel.sdk;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** DataInputStream with the library's string format (see DataOutputStreamEx.writeXUTF). */
public class DataInputStreamEx extends DataInputStream {

	public DataInputStreamEx(InputStream in) {
		super(in);
	}

	public String readXUTF() throws IOException {
		int len = readInt();
		// A negative length, as written for null, gives null.
		if (len < 0)
			return null;
		byte[] b = new byte[len];
		readFully(b);
		return new String(b, "UTF-8");
	}
}
