package com.jalrorel.sdk.gui;

/** A text shown by the library GUI. */
public class Label {

	public final String text;

	public Label(String text) {
		// May be null; a null title then draws no title line.
		this.text = text;
	}
}
