package com.jalrorel.sdk;

import com.jalrorel.sdk.gui.Button;
import com.jalrorel.sdk.gui.Label;

/**
 * Server ads per slot. init asks the server (command "ad", answer: the ad's text lines); play
 * shows a fetched ad once in a library window. Without a server nothing is shown.
 */
public final class ServerAd {

	public static final Object ON_BANNER_SHOW = new Object();
	public static final Object ON_BANNER_HIDE = new Object();

	private static final int SLOTS = 4;
	private static final String[] ads = new String[SLOTS];
	private static final OnResultListener[] listeners = new OnResultListener[SLOTS];

	private ServerAd() {
	}

	public static void init(int slot, int a2, int a3, long a4, long a5, int a6, int a7, boolean a8, boolean a9,
			int a10, int a11) {
		init(slot, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, null);
	}

	/** The slot's layout and timing arguments are not used by this window-only display. */
	public static void init(final int slot, int a2, int a3, long a4, long a5, int a6, int a7, boolean a8, boolean a9,
			int a10, int a11, OnResultListener l) {
		// Out-of-range slots are ignored, so no listener or ad is stored for them.
		if (slot < 0 || slot >= SLOTS)
			return;
		listeners[slot] = l;
		if (!Connector.isServer())
			return;
		new Thread() {
			public void run() {
				try {
					// Runs off the caller's thread. A failed call leaves the slot's current ad as
					// it was.
					String[] lines = Connector.call("ad", new String[] { "slot", "" + slot });
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < lines.length; i++)
						sb.append(i > 0 ? "\n" : "").append(lines[i]);
					// An empty answer also keeps whatever ad the slot already holds.
					if (sb.length() > 0)
						ads[slot] = sb.toString();
				} catch (YourCraftException e) {
				}
			}
		}.start();
	}

	public static void play(final int slot) {
		if (slot < 0 || slot >= SLOTS || ads[slot] == null)
			return;
		String text = ads[slot];
		// Cleared before showing, so each fetched ad is shown once. Another init is needed before
		// the next one.
		ads[slot] = null;
		final OnResultListener l = listeners[slot];
		HCLib.getGUI().showMessageBox(null, new Label(text),
				new Button[] { new Button(Strings.getText(Strings.TXT_OK), null, null, null) }, new OnResultListener() {
					public void onResult(Object data) {
						if (l != null)
							l.onResult(ON_BANNER_HIDE);
					}
				});
		// SHOW is reported after the window opens. HIDE comes from the window's close callback.
		if (l != null)
			l.onResult(ON_BANNER_SHOW);
	}

	/** A shown ad stays until its window is closed. */
	public static void stop(int slot, boolean b) {
	}
}
