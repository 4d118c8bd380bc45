/*
 * Bridges an Android Activity to a MIDlet. onCreate initialises AndroidUtils, marks the library as
 * startable and starts a thread that runs run(), which builds the MIDlet class named in the third
 * field of MIDlet-1 and starts it. Key and touch events go to the Canvas that Display currently
 * shows. Pause and resume become MIDlet pause and start, Canvas visibility changes and status
 * listener calls. getActivityResult can block a worker thread until onActivityResult for its
 * request code, onDestroy or a failed launch calls resultDone.
 */
package com.jalrorel.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalrorel.sdk.HCExtAct;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.AndroidCanvas;
import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletAccess;

/**
 * Connects the Activity (Application) to the application: lifecycle, input and the status
 * listeners. In MIDP layer mode it creates the MIDlet named by app.jad's MIDlet-1 and drives it.
 */
public class AppCtrl implements Runnable {

	public interface ApplicationStatusListener {
		void onStart();
		void onStop();
	}

	public static Activity context;
	public static AppCtrl appcontrol;

	/**
	 * Vector is synchronized, and addApplicationStatusListener skips duplicates, so each listener
	 * is called at most once per event.
	 */
	private static final Vector statusListeners = new Vector();
	private static boolean libCanStart = false;

	/**
	 * The request code that onActivityResult checks to release a thread waiting in
	 * getActivityResult.
	 */
	private static final int RESULT_REQUEST = 0x4843;
	private static final Object resultLock = new Object();
	/**
	 * Guarded by resultLock and cleared only by resultDone.
	 */
	private static boolean resultPending = false;

	private final Map dnach = new HashMap();
	private final Activity activity;
	private volatile MIDlet midlet;
	private boolean paused = false;

	public AppCtrl(Activity app) {
		context = app;
		activity = app;
	}

	public static void addApplicationStatusListener(ApplicationStatusListener l) {
		if (!statusListeners.contains(l))
			statusListeners.addElement(l);
	}

	public static void removeApplicationStatusListener(ApplicationStatusListener l) {
		statusListeners.removeElement(l);
	}

	private static void fireStatus(boolean start) {
		// A snapshot, so a listener that adds or removes listeners during its callback cannot
		// disturb the loop; each listener's Throwable is caught so the rest still run.
		Object[] all = statusListeners.toArray();
		for (int i = 0; i < all.length; i++) {
			try {
				if (start)
					((ApplicationStatusListener) all[i]).onStart();
				else
					((ApplicationStatusListener) all[i]).onStop();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isLibCanStart() {
		return libCanStart;
	}

	/** Starts the intent for a result and blocks (off the UI thread) until it returns. */
	public static void getActivityResult(final Intent intent) {
		final Activity a = context;
		// With no intent or no Activity yet, it returns at once without waiting.
		if (intent == null || a == null)
			return;
		// Set before the launch is posted, so a result or failure that arrives before the wait
		// below starts cannot be lost.
		synchronized (resultLock) {
			resultPending = true;
		}
		a.runOnUiThread(new Runnable() {
			public void run() {
				try {
					a.startActivityForResult(intent, RESULT_REQUEST);
				} catch (Throwable e) {
					e.printStackTrace();
					resultDone();
				}
			}
		});
		// Waiting on the main thread would block the looper that must deliver onActivityResult, so
		// the UI thread only posts the launch and returns.
		if (Looper.myLooper() == Looper.getMainLooper())
			return;
		synchronized (resultLock) {
			while (resultPending) {
				try {
					resultLock.wait();
				} catch (InterruptedException e) {
					// An interrupt ends this wait early, but resultPending stays true until
					// resultDone runs.
					return;
				}
			}
		}
	}

	/**
	 * Wakes every waiter; onDestroy also calls it so no thread stays blocked after the Activity is
	 * gone.
	 */
	private static void resultDone() {
		synchronized (resultLock) {
			resultPending = false;
			resultLock.notifyAll();
		}
	}

	private static Canvas currentCanvas() {
		Displayable d = Display.getDisplay(null).getCurrent();
		// Null when nothing is shown or the current screen is not a Canvas, so the dispatch and
		// visibility calls skip it.
		return d instanceof Canvas ? (Canvas) d : null;
	}

	protected void setup() {
	}

	/** Creates the MIDlet by reflection (MIDlet-1: name,icon,class) and starts it. */
	public void run() {
		try {
			// For "Game,/i.png, Main" the split gives three parts and the trimmed third part,
			// "Main", is loaded; fewer than three fields throws and is only logged.
			String[] m1 = MIDletAccess.getAppProperty("MIDlet-1").split(",");
			MIDlet m = (MIDlet) Class.forName(m1[2].trim()).newInstance();
			AndroidUtils.midlet = m;
			// volatile because it is set on this worker thread and read by the lifecycle
			// callbacks; while it is still null, pause, resume and destroy skip the MIDlet.
			midlet = m;
			MIDletAccess.start(m);
		} catch (Throwable e) {
			Log.e("AppCtrl", "MIDlet start failed", e);
		}
	}

	public void destroy() {
	}

	Map getDnach() {
		return dnach;
	}

	Object act(int action, Hashtable hashtable) {
		return HCExtAct.getInstance().act(action, hashtable);
	}

	boolean dispatchKeyEvent(KeyEvent event) {
		Canvas c = currentCanvas();
		return c != null && c.dispatchKeyEvent(event);
	}

	boolean dispatchTouchEvent(MotionEvent event) {
		Canvas c = currentCanvas();
		return c != null && c.dispatchTouchEvent(event);
	}

	boolean dispatchTrackballEvent(MotionEvent event) {
		return false;
	}

	void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only this request code releases the waiter, but every result is still passed on to
		// AndroidUtils.
		if (requestCode == RESULT_REQUEST)
			resultDone();
		AndroidUtils.fireActivityResult(requestCode, resultCode, intent);
	}

	/** Back goes to the current AndroidCanvas; it is consumed while the MIDlet shows anything. */
	boolean onBackPressed() {
		Displayable d = Display.getDisplay(null).getCurrent();
		if (d instanceof AndroidCanvas) {
			try {
				((AndroidCanvas) d).onBackPressed();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// True whenever anything is displayed, even something that is not an AndroidCanvas, so
		// back is consumed.
		return d != null;
	}

	void onCreate(Bundle bundle) {
		appcontrol = this;
		AndroidUtils.init(activity);
		AndroidUtils.bMIDPLayerMode = true;
		libCanStart = true;
		// The MIDlet is created and started on this new thread, not the UI thread.
		new Thread(this).start();
	}

	void onDestroy() {
		if (midlet != null)
			MIDletAccess.destroy(midlet);
		AndroidUtils.fireActivityEvent(1);
		resultDone();
		destroy();
	}

	void onPause() {
		// Lets onResume tell a real resume after a pause from the first resume after creation.
		paused = true;
		Canvas c = currentCanvas();
		if (c != null)
			c.notifyVisible(false);
		if (midlet != null)
			MIDletAccess.pause(midlet);
		fireStatus(false);
		AndroidUtils.fireActivityEvent(2);
	}

	void onRestart() {
	}

	void onRestoreInstanceState(Bundle bundle) {
	}

	void onResume() {
		// MIDP resume: startApp again and showNotify, only after a pause
		if (paused && midlet != null) {
			MIDletAccess.start(midlet);
			Canvas c = currentCanvas();
			if (c != null)
				c.notifyVisible(true);
		}
		// Cleared so that a later resume with no pause in between does not call start again.
		paused = false;
		fireStatus(true);
		AndroidUtils.fireActivityEvent(3);
	}

	void onSaveInstanceState(Bundle bundle) {
	}

	void onStart() {
	}

	void onStop() {
	}

	void onWindowFocusChanged(boolean hasFocus) {
	}

	void start() {
	}

	void stop() {
	}
}
