// Replacement of the MIDP platform layer: lcdui Graphics drawing on an android.graphics.Canvas.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class Graphics {

	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;
	public static final int SOLID = 0;

	private final Bitmap bmp;
	private final android.graphics.Canvas c;
	private final Paint p = new Paint();
	private final Paint bp = new Paint();
	private int base, cx, cy, cw, ch;

	Graphics(Bitmap b) {
		bmp = b;
		c = new android.graphics.Canvas(b);
		p.setAntiAlias(false);
		p.setFilterBitmap(false);
		bp.setFilterBitmap(false);
		base = c.save();
		reset();
	}

	/** State of a new Graphics: full clip, black. */
	void reset() {
		setClip(0, 0, bmp.getWidth(), bmp.getHeight());
		setColor(0);
	}

	public void setColor(int rgb) {
		p.setColor(0xFF000000 | rgb);
	}

	public void setColor(int r, int g, int b) {
		// Out-of-range parts are masked to 8 bits here, whereas MIDP throws
		// IllegalArgumentException for values outside 0-255.
		setColor((r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF));
	}

	public int getDisplayColor(int rgb) {
		return rgb & 0xFFFFFF;
	}

	/** Lines are always drawn SOLID. */
	public void setStrokeStyle(int style) {
	}

	/** The Android canvas with the current clip; translation is not applied to it. */
	public android.graphics.Canvas getCanvas() {
		return c;
	}

	/** Replaces the clip (MIDP); not intersected with the old one. */
	public void setClip(int x, int y, int w, int h) {
		cx = x;
		cy = y;
		cw = w;
		ch = h;
		c.restoreToCount(base);
		base = c.save();
		if (w <= 0 || h <= 0)
			c.clipRect(0, 0, 0, 0);
		else
			c.clipRect(cx, cy, cx + w, cy + h);
	}

	public int getClipX() {
		return cx;
	}

	public int getClipY() {
		return cy;
	}

	public int getClipWidth() {
		return cw;
	}

	public int getClipHeight() {
		return ch;
	}

	public void fillRect(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0)
			return;
		p.setStyle(Paint.Style.FILL);
		c.drawRect(x, y, x + w, y + h, p);
	}

	/** Outline covering (w+1)x(h+1) pixels. */
	public void drawRect(int x, int y, int w, int h) {
		if (w < 0 || h < 0)
			return;
		fillRect(x, y, w + 1, 1);
		fillRect(x, y + h, w + 1, 1);
		fillRect(x, y + 1, 1, h - 1);
		fillRect(x + w, y + 1, 1, h - 1);
	}

	/** 1-px line, both end points included. */
	public void drawLine(int x1, int y1, int x2, int y2) {
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(0);
		c.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, p);
		fillRect(x2, y2, 1, 1);
		fillRect(x1, y1, 1, 1);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		p.setStyle(Paint.Style.FILL);
		c.drawPath(path, p);
	}

	/** Default font of the platform; anchor LEFT/HCENTER/RIGHT with TOP/BASELINE/BOTTOM. */
	public void drawString(String s, int x, int y, int anchor) {
		p.setStyle(Paint.Style.FILL);
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		float px = x, py = y;
		if ((anchor & HCENTER) != 0)
			px -= p.measureText(s) / 2;
		else if ((anchor & RIGHT) != 0)
			px -= p.measureText(s);
		// VCENTER centres the text here, whereas MIDP drawString throws IllegalArgumentException
		// for a VCENTER anchor.
		if ((anchor & BOTTOM) != 0)
			py -= fm.descent;
		else if ((anchor & VCENTER) != 0)
			py -= (fm.ascent + fm.descent) / 2;
		else if ((anchor & BASELINE) == 0)
			py -= fm.ascent;
		c.drawText(s, px, py, p);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		Bitmap b = img.getBitmap();
		// A BASELINE anchor is placed as TOP here, whereas MIDP drawImage throws
		// IllegalArgumentException for it.
		c.drawBitmap(b, ax(x, b.getWidth(), anchor), ay(y, b.getHeight(), anchor), bp);
	}

	/** Copies the region through MIDP transform 0..7, then anchors the transformed box. */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDst, int yDst, int anchor) {
		boolean swap = transform >= 4;
		int dw = swap ? h : w, dh = swap ? w : h;
		int x = ax(xDst, dw, anchor), y = ay(yDst, dh, anchor);
		// X = a*u + b*v + c, Y = d*u + e*v + f for (u,v) in the region
		float[] m;
		switch (transform) {
		case 1: m = new float[] {1, 0, 0, 0, -1, h}; break;
		case 2: m = new float[] {-1, 0, w, 0, 1, 0}; break;
		case 3: m = new float[] {-1, 0, w, 0, -1, h}; break;
		case 4: m = new float[] {0, 1, 0, 1, 0, 0}; break;
		case 5: m = new float[] {0, -1, h, 1, 0, 0}; break;
		case 6: m = new float[] {0, 1, 0, -1, 0, w}; break;
		case 7: m = new float[] {0, -1, h, -1, 0, w}; break;
		// Any transform outside 1..7, invalid values included, draws the region untransformed,
		// whereas MIDP throws IllegalArgumentException for values outside 0..7.
		default: m = new float[] {1, 0, 0, 0, 1, 0}; break;
		}
		Matrix mx = new Matrix();
		mx.setValues(new float[] {m[0], m[1], m[2], m[3], m[4], m[5], 0, 0, 1});
		mx.preTranslate(-xSrc, -ySrc);
		mx.postTranslate(x, y);
		c.save();
		c.clipRect(x, y, x + dw, y + dh);
		c.drawBitmap(src.getBitmap(), mx, bp);
		c.restore();
	}

	private static int ax(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int ay(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}
}
