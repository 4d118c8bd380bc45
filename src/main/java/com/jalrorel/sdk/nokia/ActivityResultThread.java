package com.jalrorel.sdk.nokia;

import android.content.Intent;

/**
 * Hands the store's purchase result on to NokiaIAP off the UI thread, then closes NokiaBA.
 */
final class ActivityResultThread extends Thread {

	final NokiaBA activity;
	final int requestCode;
	final int resultCode;
	final Intent data;

	ActivityResultThread(NokiaBA activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	public void run() {
		// The Activity is finished only after NokiaIAP has handled the result.
		NokiaIAP.getInstance().onActivityResult(requestCode, resultCode, data);
		activity.finish();
	}
}
