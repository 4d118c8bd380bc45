package com.jalrorel.sdk;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** DataOutputStream with a string format of any length: int length (-1 = null), UTF-8 bytes. */
public class DataOutputStreamEx extends DataOutputStream {

	public DataOutputStreamEx(OutputStream out) {
		super(out);
	}

	public void writeXUTF(String s) throws IOException {
		if (s == null) {
			writeInt(-1);
			return;
		}
		// The length counts UTF-8 bytes, not chars: "é" is written with length 2.
		byte[] b = s.getBytes("UTF-8");
		writeInt(b.length);
		write(b);
	}
}
