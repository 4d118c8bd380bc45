// Replacement of the MIDP platform layer: the runtime's link to the Android Activity (assets,
// preferences, toast, permissions, activity listeners).
package javax.microedition.lcdui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.jalrorel.sdk.android.HCAppBase;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class AndroidUtils {

	public interface ActivityEventListener {
		/** 1 destroy, 2 pause, 3 resume. */
		void onActivityEvent(int type);
	}

	public interface ActivityResultListener {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	public static final String REFERRER_PARAM = "referrer";
	/** Value that removes its key in sharedProperties. */
	public static final String sharedPropertiesDeleteKey = "\u0000delete";

	public static boolean bMIDPLayerMode = false;
	public static MIDlet midlet;
	public static HCAppBase hcApp;

	private static Activity activity;
	private static final Vector eventListeners = new Vector();
	private static final Vector resultListeners = new Vector();

	private AndroidUtils() {
	}

	public static void init(Activity a) {
		activity = a;
	}

	public static Activity getActivity() {
		return activity;
	}

	static void log(Throwable e) {
		Log.e("MIDP", "call into the application failed", e);
	}

	static void runOnUi(Runnable r) {
		if (activity != null)
			activity.runOnUiThread(r);
	}

	/** Window size in px. */
	static int[] screenSize() {
		if (activity == null)
			return new int[] {0, 0};
		if (Build.VERSION.SDK_INT >= 30) {
			Rect r = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
			return new int[] {r.width(), r.height()};
		}
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return new int[] {dm.widthPixels, dm.heightPixels};
	}

	private static String assetName(String name) {
		return name.startsWith("/") ? name.substring(1) : name;
	}

	/** Resource "/x/y" from the asset "x/y"; null when missing. */
	public static InputStream getResourceAsStream(String name) {
		try {
			return activity.getAssets().open(assetName(name));
		} catch (Exception e) {
			return null;
		}
	}

	public static AssetFileDescriptor getResourceAsAssetFileDescriptor(String name) {
		try {
			return activity.getAssets().openFd(assetName(name));
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes put into preferences file ver (sentinel value removes); returns all entries. */
	public static Hashtable<String, String> sharedProperties(int ver, Hashtable<String, String> put) {
		SharedPreferences sp = activity.getSharedPreferences("shared" + ver, Activity.MODE_PRIVATE);
		if (put != null) {
			SharedPreferences.Editor ed = sp.edit();
			for (Iterator<Map.Entry<String, String>> it = put.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, String> e = it.next();
				if (sharedPropertiesDeleteKey.equals(e.getValue()))
					ed.remove(e.getKey());
				else
					ed.putString(e.getKey(), e.getValue());
			}
			ed.commit();
		}
		Hashtable<String, String> all = new Hashtable<String, String>();
		for (Iterator<? extends Map.Entry<String, ?>> it = sp.getAll().entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, ?> e = it.next();
			if (e.getValue() instanceof String)
				all.put(e.getKey(), (String) e.getValue());
		}
		return all;
	}

	public static void showToast(final String msg, final boolean longDuration) {
		runOnUi(new Runnable() {
			public void run() {
				Toast.makeText(activity, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static boolean checkPermission(String perm) {
		return activity != null && activity.checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
	}

	/** The store's billing key, from the app property AM_BASE64_PUBLIC_KEY (may be null). */
	public static String getAM_BASE64_PUBLIC_KEY() {
		return midlet == null ? null : midlet.getAppProperty("AM_BASE64_PUBLIC_KEY");
	}

	public static void addActivityStatusListener(ActivityEventListener l) {
		if (!eventListeners.contains(l))
			eventListeners.addElement(l);
	}

	public static void removeActivityStatusListener(ActivityEventListener l) {
		eventListeners.removeElement(l);
	}

	public static void fireActivityEvent(int type) {
		Object[] all = eventListeners.toArray();
		for (int i = 0; i < all.length; i++) {
			try {
				((ActivityEventListener) all[i]).onActivityEvent(type);
			} catch (Throwable e) {
				log(e);
			}
		}
	}

	public static void addActivityResultListener(ActivityResultListener l) {
		if (!resultListeners.contains(l))
			resultListeners.addElement(l);
	}

	public static void removeActivityResultListener(ActivityResultListener l) {
		resultListeners.removeElement(l);
	}

	public static void fireActivityResult(int requestCode, int resultCode, Intent data) {
		Object[] all = resultListeners.toArray();
		for (int i = 0; i < all.length; i++) {
			try {
				((ActivityResultListener) all[i]).onActivityResult(requestCode, resultCode, data);
			} catch (Throwable e) {
				log(e);
			}
		}
	}
}
