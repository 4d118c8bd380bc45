// Replacement of the MIDP platform layer: lcdui Image holding an android.graphics.Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {

	private final Bitmap bmp;
	private final boolean mutable;

	private Image(Bitmap b, boolean mutable) {
		bmp = b;
		this.mutable = mutable;
	}

	private static BitmapFactory.Options options() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
		o.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return o;
	}

	/** Resource "/x/y" is the asset "x/y"; a missing or undecodable file throws IOException. */
	public static Image createImage(String name) throws IOException {
		InputStream in = AndroidUtils.getResourceAsStream(name);
		if (in == null)
			throw new IOException(name);
		try {
			Bitmap b = BitmapFactory.decodeStream(in, null, options());
			if (b == null)
				throw new IOException(name);
			return new Image(b, false);
		} finally {
			in.close();
		}
	}

	public static Image createImage(byte[] data, int off, int len) {
		Bitmap b = BitmapFactory.decodeByteArray(data, off, len, options());
		if (b == null)
			throw new IllegalArgumentException();
		return new Image(b, false);
	}

	/** Mutable, opaque white. */
	public static Image createImage(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFFFFFFFF);
		return new Image(b, true);
	}

	/** Mutable, fully transparent (non-MIDP). */
	public static Image createImageTr(int w, int h) {
		return new Image(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), true);
	}

	public int getWidth() {
		return bmp.getWidth();
	}

	public int getHeight() {
		return bmp.getHeight();
	}

	public Graphics getGraphics() {
		if (!mutable)
			throw new IllegalStateException();
		return new Graphics(bmp);
	}

	/**
	 * Not part of MIDP Image: it hands out the backing bitmap itself, so drawing into it changes
	 * even an immutable image, which getGraphics would refuse.
	 */
	public Bitmap getBitmap() {
		return bmp;
	}
}
