/*
 * Base class for app code, with empty lifecycle hooks and input handlers that return false;
 * subclasses override only what they need. getContext and getDnach read static state held by
 * AppCtrl, so AppCtrl.context and AppCtrl.appcontrol must be set first.
 */
package com.jalrorel.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

public abstract class HCAppBase {

	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		return false;
	}

	public boolean dispatchTrackballEvent(MotionEvent event) {
		return false;
	}


	public final Activity getContext() {
		return AppCtrl.context;
	}

	public final Map getDnach() {
		return AppCtrl.appcontrol.getDnach();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	public boolean onBackPressed() {
		return false;
	}

	protected void onCreate(Bundle bundle) {
	}

	protected void onDestroy() {
	}

	protected void onPause() {
	}

	protected void onRestoreInstanceState(Bundle bundle) {
	}

	protected void onResume() {
	}

	protected void onSaveInstanceState(Bundle bundle) {
	}

	public void onSetupFrame(GL11 gl11) {
	}

	protected void onStart() {
	}

	protected void onStop() {
	}

    /**
     * Destroys the shared AppCtrl instance; exceptions are printed, not thrown, so callers cannot
     * tell whether it succeeded.
     */
    public void stop() {
		try {
			AppCtrl.appcontrol.destroy();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

}
