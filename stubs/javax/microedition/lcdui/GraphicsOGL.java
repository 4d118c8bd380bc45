// Stand-in for the OpenGL Graphics of the MIDP platform layer: this game runs with
// MidletAppConfig.ENABLE_OPENGL false, so it only holds the GL library's state.
package javax.microedition.lcdui;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL11;

public class GraphicsOGL extends Graphics {

	public static boolean bStateReady = false;
	static int screenW, screenH;

	public GraphicsOGL() {
		super(Bitmap.createBitmap(Math.max(screenW, 1), Math.max(screenH, 1), Bitmap.Config.ARGB_8888));
	}

	public static void setScreenSize_LIB(int w, int h, boolean initFrame) {
		screenW = w;
		screenH = h;
	}

	/** No GL frame is drawn by this layer. */
	public static boolean beginGLFrame_NoMIDPLayerMode(GL11 gl) {
		return false;
	}

	public static void endGLFrame_NoMIDPLayerMode() {
	}

	public static void onStart() {
	}

	public static void onStop() {
	}
}
