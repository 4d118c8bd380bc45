package com.jalrorel.sdk;

import com.jalrorel.sdk.amazon.AmazonIAP;

import javax.microedition.lcdui.AndroidUtils;

/**
 * Activity events for the Amazon purchaser: on resume (3) the store is asked again for the
 * user and the purchases made meanwhile.
 */
final class AmazonActivityListener implements AndroidUtils.ActivityEventListener {

	final AmazonPurchaser purchaser;

	AmazonActivityListener(AmazonPurchaser purchaser) {
		this.purchaser = purchaser;
	}

	@Override
	public void onActivityEvent(int event) {
		// Other events are ignored, and the store is not asked while the purchaser reports itself
		// unsupported.
		if (event == 3 && purchaser.isSupported())
			AmazonIAP.getInstance().onResume();
	}
}
