package com.jalrorel.sdk.gui;

import com.jalrorel.sdk.OnResultListener;

/** One window of the library GUI: a wait screen (no buttons) or a message box. */
public class WindowController {

	final GUI gui;
	public final String title, text;
	public final Button[] buttons;
	final OnResultListener callbacks;
	/** Selected button, and the button boxes of the last frame: {x, y, w, h} each. */
	public int selected;
	public int[][] boxes;
	/**
	 * Volatile so isClosed sees a close() made on another thread.
	 */
	private volatile boolean closed;

	public WindowController(GUI gui, String title, String text, Button[] buttons, OnResultListener callbacks) {
		this.gui = gui;
		this.title = title;
		this.text = text;
		this.buttons = buttons;
		this.callbacks = callbacks;
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		closed = true;
		gui.remove(this);
	}

	/** Closes the window and hands the pressed button to its callback. */
	public void press(int index) {
		// A second press does nothing, so the callback runs at most once per window.
		if (closed || buttons == null || index < 0 || index >= buttons.length)
			return;
		// Closed before the callback, so a window the callback opens becomes the top one.
		close();
		if (callbacks != null)
			callbacks.onResult(buttons[index]);
	}
}
