/*
 * Stand-in for the Fortumo carrier-billing receiver: no payment service exists here, so a
 * payment status broadcast carries nothing to report; it is only logged.
 */
package com.jalrorel.sdk.fortumo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FortumoR extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("FortumoR", "ignored " + intent.getAction());
	}
}
