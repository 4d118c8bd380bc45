/*
 * Stand-in for the Google Analytics install-referrer receiver: no analytics service, so the
 * referrer is not sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
