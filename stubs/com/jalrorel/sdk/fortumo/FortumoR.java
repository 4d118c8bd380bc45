/*
 * Stand-in for the Fortumo carrier-billing receiver: no payment service exists here, so a
 * payment status broadcast carries nothing to report.
 */
package com.jalrorel.sdk.fortumo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FortumoR extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
