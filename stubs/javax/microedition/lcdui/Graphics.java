// Replacement of the MIDP platform layer: lcdui Graphics drawing on an android.graphics.Canvas.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class Graphics {

	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;
	public static final int SOLID = 0, DOTTED = 1;

	private final Bitmap bmp;
	private final android.graphics.Canvas c;
	private final Paint p = new Paint();
	private final Paint bp = new Paint();
	private int base, tx, ty, cx, cy, cw, ch, color, stroke;

	Graphics(Bitmap b) {
		bmp = b;
		c = new android.graphics.Canvas(b);
		p.setAntiAlias(false);
		p.setFilterBitmap(false);
		bp.setFilterBitmap(false);
		base = c.save();
		reset();
	}

	/** State of a new Graphics: full clip, no translation, black, SOLID. */
	void reset() {
		tx = ty = 0;
		setClip(0, 0, bmp.getWidth(), bmp.getHeight());
		setColor(0);
		stroke = SOLID;
	}

	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		p.setColor(0xFF000000 | color);
	}

	public void setColor(int r, int g, int b) {
		setColor((r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF));
	}

	public int getColor() {
		return color;
	}

	public int getDisplayColor(int rgb) {
		return rgb & 0xFFFFFF;
	}

	public void setStrokeStyle(int style) {
		stroke = style;
	}

	public int getStrokeStyle() {
		return stroke;
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	/** The Android canvas with the current clip; translation is not applied to it. */
	public android.graphics.Canvas getCanvas() {
		return c;
	}

	public int getTranslateX() {
		return tx;
	}

	public int getTranslateY() {
		return ty;
	}

	/** Replaces the clip (MIDP); not intersected with the old one. */
	public void setClip(int x, int y, int w, int h) {
		cx = x + tx;
		cy = y + ty;
		cw = w;
		ch = h;
		c.restoreToCount(base);
		base = c.save();
		if (w <= 0 || h <= 0)
			c.clipRect(0, 0, 0, 0);
		else
			c.clipRect(cx, cy, cx + w, cy + h);
	}

	public void clipRect(int x, int y, int w, int h) {
		int x0 = Math.max(cx, x + tx), y0 = Math.max(cy, y + ty);
		int x1 = Math.min(cx + cw, x + tx + w), y1 = Math.min(cy + ch, y + ty + h);
		setClip(x0 - tx, y0 - ty, x1 - x0, y1 - y0);
	}

	public int getClipX() {
		return cx - tx;
	}

	public int getClipY() {
		return cy - ty;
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
		c.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, p);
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
		c.drawLine(x1 + tx + 0.5f, y1 + ty + 0.5f, x2 + tx + 0.5f, y2 + ty + 0.5f, p);
		fillRect(x2, y2, 1, 1);
		fillRect(x1, y1, 1, 1);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1 + tx, y1 + ty);
		path.lineTo(x2 + tx, y2 + ty);
		path.lineTo(x3 + tx, y3 + ty);
		path.close();
		p.setStyle(Paint.Style.FILL);
		c.drawPath(path, p);
	}

	public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(0);
		c.drawRoundRect(new RectF(x + tx + 0.5f, y + ty + 0.5f, x + tx + w + 0.5f, y + ty + h + 0.5f), aw / 2f, ah / 2f, p);
	}

	public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
		p.setStyle(Paint.Style.FILL);
		c.drawRoundRect(new RectF(x + tx, y + ty, x + tx + w, y + ty + h), aw / 2f, ah / 2f, p);
	}

	/** MIDP angles run counter-clockwise from 3 o'clock, Android's clockwise. */
	public void drawArc(int x, int y, int w, int h, int start, int arc) {
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(0);
		c.drawArc(new RectF(x + tx + 0.5f, y + ty + 0.5f, x + tx + w + 0.5f, y + ty + h + 0.5f), -start, -arc, false, p);
	}

	public void fillArc(int x, int y, int w, int h, int start, int arc) {
		p.setStyle(Paint.Style.FILL);
		c.drawArc(new RectF(x + tx, y + ty, x + tx + w, y + ty + h), -start, -arc, true, p);
	}

	/** Default font of the platform; anchor LEFT/HCENTER/RIGHT with TOP/BASELINE/BOTTOM. */
	public void drawString(String s, int x, int y, int anchor) {
		p.setStyle(Paint.Style.FILL);
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		float px = x + tx, py = y + ty;
		if ((anchor & HCENTER) != 0)
			px -= p.measureText(s) / 2;
		else if ((anchor & RIGHT) != 0)
			px -= p.measureText(s);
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
		c.drawBitmap(b, ax(x, b.getWidth(), anchor) + tx, ay(y, b.getHeight(), anchor) + ty, bp);
	}

	/** Copies the region through MIDP transform 0..7, then anchors the transformed box. */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDst, int yDst, int anchor) {
		boolean swap = transform >= 4;
		int dw = swap ? h : w, dh = swap ? w : h;
		int x = ax(xDst, dw, anchor) + tx, y = ay(yDst, dh, anchor) + ty;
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

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
		if (w <= 0 || h <= 0)
			return;
		int[] px = new int[w * h];
		for (int j = 0; j < h; j++)
			for (int i = 0; i < w; i++)
				px[j * w + i] = processAlpha ? rgb[offset + j * scanlength + i] : rgb[offset + j * scanlength + i] | 0xFF000000;
		Bitmap b = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
		c.drawBitmap(b, x + tx, y + ty, bp);
		b.recycle();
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
