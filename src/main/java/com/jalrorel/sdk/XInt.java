/*
 * Stores its int XOR-ed with a fixed constant: set applies the XOR and get removes it. The stream
 * methods read and write the plain value, so streams never carry the masked form.
 */
package com.jalrorel.sdk;

import java.io.IOException;

/** An int kept masked in memory. */
public final class XInt {

	private static final int MASK = 0x5A3C96E1;
	private int value;

	public XInt(int v) {
		set(v);
	}

	public int get() {
		return value ^ MASK;
	}

	public void set(int v) {
		value = v ^ MASK;
	}

	public void readFrom(DataInputStreamEx in) throws IOException {
		set(in.readInt());
	}

	public void writeTo(DataOutputStreamEx out) throws IOException {
		out.writeInt(get());
	}
}
