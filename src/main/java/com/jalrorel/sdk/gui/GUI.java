package com.jalrorel.sdk.gui;

import com.jalrorel.sdk.OnResultListener;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The library's own UI overlay: a stack of windows drawn over the game and answered by input. */
public abstract class GUI {

	/**
	 * Windows are added and removed by callers and read by drawing and input. top() locks so
	 * isEmpty and lastElement agree.
	 */
	protected final Vector windows = new Vector();
	protected int width = 240, height = 320;

	public abstract boolean isUseGraphics();

	public abstract void draw(Graphics g);

	public abstract boolean keyEvent(int type, int keyCode);

	public abstract boolean pointerEvent(int type, int x, int y);

	public void setScreenSize(int w, int h) {
		width = w;
		height = h;
	}

	public WindowController showWaitScreen(Label text, Object unused) {
		// No buttons and no callback: keys cannot close it, only close() removes it.
		return add(new WindowController(this, null, text == null ? null : text.text, null, null));
	}

	/** Buttons without an id get their index as id. */
	public WindowController showMessageBox(Label title, Label text, Button[] buttons, OnResultListener callbacks) {
		// Fills IDs in place, so the caller's Button objects change. With three buttons and a null
		// ID on the second, that one gets "1".
		if (buttons != null)
			for (int i = 0; i < buttons.length; i++)
				if (buttons[i].ID == null)
					buttons[i].ID = "" + i;
		return add(new WindowController(this, title == null ? null : title.text, text == null ? null : text.text,
				buttons, callbacks));
	}

	/** True while a window is shown. */
	public boolean isActive() {
		return !windows.isEmpty();
	}

	/** The top window, or null. */
	protected WindowController top() {
		synchronized (windows) {
			return windows.isEmpty() ? null : (WindowController) windows.lastElement();
		}
	}

	private WindowController add(WindowController wc) {
		windows.addElement(wc);
		return wc;
	}

	void remove(WindowController wc) {
		// Does nothing for a window already removed, so closing twice is harmless.
		windows.removeElement(wc);
	}
}
