package com.jalrorel.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Connects the Activity (Application) to the application: lifecycle, input and the status
 * listeners.
 */
public class AppCtrl implements Runnable {

	public interface ApplicationStatusListener {
		void onStart();
		void onStop();
	}

	public static Activity context;
	public static AppCtrl appcontrol;

	private static final Vector statusListeners = new Vector();
	private static boolean libCanStart = false;

	private final Map dnach = new HashMap();

	public AppCtrl(Activity app) {
		context = app;
		appcontrol = this;
	}

	public static void addApplicationStatusListener(ApplicationStatusListener l) {
		if (!statusListeners.contains(l))
			statusListeners.addElement(l);
	}

	public static void removeApplicationStatusListener(ApplicationStatusListener l) {
		statusListeners.removeElement(l);
	}

	private static void fireStatus(boolean start) {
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

	void setup() {
	}

	public void run() {
	}

	public void destroy() {
	}

	Map b() {
		return dnach;
	}

	Object act(int i, Hashtable hashtable) {
		return null;
	}

	boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	boolean dispatchTouchEvent(MotionEvent event) {
		return false;
	}

	boolean dispatchTrackballEvent(MotionEvent event) {
		return false;
	}

	void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	boolean onBackPressed() {
		return false;
	}

	void onCreate(Bundle bundle) {
		libCanStart = true;
	}

	void onDestroy() {
		destroy();
	}

	void onPause() {
		fireStatus(false);
	}

	void onRestart() {
	}

	void onRestoreInstanceState(Bundle bundle) {
	}

	void onResume() {
		fireStatus(true);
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
