/*
 * Draws the top window of the GUI stack through MIDP Graphics and routes keys and pointer events
 * to it. draw lays out the box and records each button's rectangle in wc.boxes; pointerEvent
 * hit-tests against those rectangles, so a tap only hits buttons after a frame has drawn that
 * window. While a window is shown, every key and pointer event is consumed.
 */
package com.jalrorel.yourcraft.lib.core;

import com.jalrorel.sdk.gui.GUI;
import com.jalrorel.sdk.gui.WindowController;

import java.util.Vector;

import javax.microedition.lcdui.AndroidCanvas;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The library GUI drawn through MIDP Graphics: the top window as a box with title, wrapped text
 * and a row of buttons. Keys: left/right move, fire or left soft presses the selected button,
 * right soft or back presses the last one. A tap on a button presses it.
 */
public class JalroRelGUI extends GUI {

	private static final int LINE_H = 18, CHAR_W = 8, PAD = 8;

	public JalroRelGUI() {
	}

	public boolean isUseGraphics() {
		return true;
	}

	public void draw(Graphics g) {
		WindowController wc = top();
		if (g == null || wc == null)
			return;
		// For a 240 px screen, w is 200 and each line holds (200 - 16) / 8 = 23 characters.
		int w = width * 5 / 6;
		Vector lines = wrap(wc.text, (w - 2 * PAD) / CHAR_W);
		int n = wc.buttons == null ? 0 : wc.buttons.length;
		// With a title, three lines and buttons: 16 + 26 + 54 + 42 = 138 px.
		int h = PAD * 2 + (wc.title != null ? LINE_H + PAD : 0) + lines.size() * LINE_H + (n > 0 ? LINE_H + 3 * PAD : 0);
		int x = (width - w) / 2, y = (height - h) / 2;
		g.setClip(0, 0, width, height);
		g.setColor(0x202040);
		g.fillRect(x, y, w, h);
		g.setColor(0xFFFFFF);
		g.drawRect(x, y, w - 1, h - 1);
		int ty = y + PAD;
		if (wc.title != null) {
			g.setColor(0xFFFF00);
			g.drawString(wc.title, width / 2, ty, Graphics.TOP | Graphics.HCENTER);
			ty += LINE_H + PAD;
		}
		g.setColor(0xFFFFFF);
		for (int i = 0; i < lines.size(); i++, ty += LINE_H)
			g.drawString((String) lines.elementAt(i), x + PAD, ty, Graphics.TOP | Graphics.LEFT);
		if (n > 0) {
			// For w 200 and two buttons, bw is (200 - 24) / 2 = 88, with boxes at x + 8 and x +
			// 104.
			int bw = (w - PAD * (n + 1)) / n;
			int[][] boxes = new int[n][];
			for (int i = 0; i < n; i++) {
				int bx = x + PAD + i * (bw + PAD), by = ty + PAD;
				boxes[i] = new int[] { bx, by, bw, LINE_H + PAD };
				g.setColor(i == wc.selected ? 0x4060C0 : 0x404060);
				g.fillRect(bx, by, bw, LINE_H + PAD);
				g.setColor(0xFFFFFF);
				g.drawRect(bx, by, bw - 1, LINE_H + PAD - 1);
				g.drawString(wc.buttons[i].title == null ? "" : wc.buttons[i].title, bx + bw / 2, by + PAD / 2,
						Graphics.TOP | Graphics.HCENTER);
			}
			// Assigned only after the array is full, so pointerEvent never sees a partly built set
			// of boxes.
			wc.boxes = boxes;
		}
	}

	public boolean keyEvent(int type, int keyCode) {
		WindowController wc = top();
		if (wc == null)
			return false;
		int n = wc.buttons == null ? 0 : wc.buttons.length;
		// Only type 0 acts on keys; other types, and windows with no buttons such as wait screens,
		// are swallowed without effect.
		if (type != 0 || n == 0)
			return true;
		if (keyCode == -3 || keyCode == Canvas.KEY_NUM4)
			wc.selected = (wc.selected + n - 1) % n;
		else if (keyCode == -4 || keyCode == Canvas.KEY_NUM6)
			wc.selected = (wc.selected + 1) % n;
		else if (keyCode == -5 || keyCode == Canvas.KEY_NUM5 || keyCode == -6)
			wc.press(wc.selected);
		else if (keyCode == -7 || keyCode == AndroidCanvas.KEY_BACK)
			wc.press(n - 1);
		return true;
	}

	public boolean pointerEvent(int type, int x, int y) {
		WindowController wc = top();
		if (wc == null)
			return false;
		int[][] boxes = wc.boxes;
		if (boxes != null)
			for (int i = 0; i < boxes.length; i++) {
				int[] b = boxes[i];
				// Half-open bounds: a point on a box's right or bottom edge falls outside it. A
				// hit selects the button, and type 1 also presses it.
				if (x >= b[0] && x < b[0] + b[2] && y >= b[1] && y < b[1] + b[3]) {
					wc.selected = i;
					if (type == 1)
						wc.press(i);
				}
			}
		return true;
	}

	/** Splits text into lines of at most max chars, at spaces where possible; '\n' breaks. */
	private static Vector wrap(String text, int max) {
		Vector res = new Vector();
		if (text == null)
			return res;
		// Clamped so a very narrow screen still advances one character per line instead of
		// looping.
		if (max < 1)
			max = 1;
		int start = 0, len = text.length();
		while (start < len) {
			int nl = text.indexOf('\n', start);
			int end = nl < 0 ? len : nl;
			if (end - start > max) {
				// Looks for the last space at or before start + max: for "hello world" with max 8
				// it finds index 5 and cuts "hello".
				end = text.lastIndexOf(' ', start + max);
				if (end <= start)
					end = start + max;
			}
			res.addElement(text.substring(start, end));
			start = end;
			// Skips the single space or newline at the break so the next line does not start with
			// it; a second one stays.
			if (start < len && (text.charAt(start) == ' ' || text.charAt(start) == '\n'))
				start++;
		}
		return res;
	}
}
