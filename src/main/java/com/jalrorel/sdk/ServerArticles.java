/*
 * Fetches feed 0's article lines from the server on a background thread and keeps them in a static
 * array. draw paints their count on a fixed-size button, and pointerEvent shows them joined in one
 * message box. showButton and hideButton set the static position and visibility flag that draw and
 * pointerEvent both read, so the button exists only between those calls.
 */
package com.jalrorel.sdk;

import com.jalrorel.sdk.gui.Button;
import com.jalrorel.sdk.gui.Label;

import javax.microedition.lcdui.Graphics;

/**
 * News articles from the server (command "articles", answer: one article per line), shown in a
 * library window through an on-screen button. Without a server nothing is shown.
 */
public final class ServerArticles {

	private static final int BW = 64, BH = 24;

	/**
	 * Stays null until the server answers; a failed call leaves it as it was.
	 */
	private static String[] articles = null;
	private static boolean shown = false;
	private static int bx, by;

	private ServerArticles() {
	}

	public static boolean isSupported(int feed) {
		return feed == 0 && Connector.isServer();
	}

	public static void init(final int feed, int a2) {
		if (!isSupported(feed))
			return;
		new Thread() {
			public void run() {
				try {
					articles = Connector.call("articles", new String[] { "feed", "" + feed });
				} catch (YourCraftException e) {
				}
			}
		}.start();
	}

	public static int getArticlesQty(int feed, boolean b) {
		// Read once into a local, since the worker thread may replace the array in the meantime.
		String[] a = articles;
		return feed == 0 && a != null ? a.length : 0;
	}

	public static boolean isButtonShown(int feed) {
		return feed == 0 && shown;
	}

	public static void hideButton(int feed) {
		shown = false;
	}

	/** anchor: MIDP TOP|LEFT only. */
	public static void showButton(int feed, int x, int y, int anchor) {
		bx = x;
		by = y;
		shown = feed == 0;
	}

	static void draw(Graphics g) {
		if (!shown || g == null)
			return;
		g.setColor(0x404060);
		g.fillRect(bx, by, BW, BH);
		g.setColor(0xFFFFFF);
		g.drawRect(bx, by, BW - 1, BH - 1);
		g.drawString("News " + getArticlesQty(0, false), bx + BW / 2, by + 4, Graphics.TOP | Graphics.HCENTER);
	}

	/** A tap on the button opens the articles. */
	static boolean pointerEvent(int type, int x, int y) {
		// Any event inside the button is consumed (true), but only type 1 opens the window, and
		// only once articles have arrived.
		if (!shown || x < bx || x >= bx + BW || y < by || y >= by + BH)
			return false;
		String[] a = articles;
		if (type == 1 && a != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < a.length; i++)
				sb.append(i > 0 ? "\n" : "").append(a[i]);
			HCLib.getGUI().showMessageBox(null, new Label(sb.toString()),
					new Button[] { new Button(Strings.getText(Strings.TXT_OK), null, null, null) }, null);
		}
		return true;
	}
}
