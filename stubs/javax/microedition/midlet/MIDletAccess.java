// Replacement of the MIDP platform layer: lets the runtime (AppCtrl) drive the protected MIDlet
// lifecycle and read the app descriptor.
package javax.microedition.midlet;

import android.util.Log;

public final class MIDletAccess {

	private MIDletAccess() {
	}

	public static String getAppProperty(String key) {
		return MIDlet.property(key);
	}

	public static void start(MIDlet m) {
		try {
			m.startApp();
		} catch (Throwable e) {
			Log.e("MIDP", "startApp", e);
		}
	}

	public static void pause(MIDlet m) {
		try {
			m.pauseApp();
		} catch (Throwable e) {
			Log.e("MIDP", "pauseApp", e);
		}
	}

	/** destroyApp(true) unless the MIDlet has already been destroyed. */
	public static void destroy(MIDlet m) {
		if (m.destroyed)
			return;
		m.destroyed = true;
		try {
			m.destroyApp(true);
		} catch (Throwable e) {
			Log.e("MIDP", "destroyApp", e);
		}
	}
}
