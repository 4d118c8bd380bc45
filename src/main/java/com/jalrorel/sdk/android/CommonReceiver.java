/*
 * Single broadcast receiver that routes intents by action. The install referrer is stored in
 * private SharedPreferences and then passed to CampaignTrackingReceiver, the three billing actions
 * go to BillingReceiver, and the payment status action goes to FortumoR. A new delegate is made
 * for each broadcast, and each call is wrapped in a catch of Throwable, so a delegate failure is
 * printed rather than thrown out of onReceive.
 */
package com.jalrorel.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.analytics.tracking.android.CampaignTrackingReceiver;
import com.jalrorel.sdk.fortumo.FortumoR;

import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.marketbilling.BillingReceiver;

public class CommonReceiver extends BroadcastReceiver {

	private static String installReferrerAction = "com.android.vending.INSTALL_REFERRER";
	private static String inAppNotifyAction = "com.android.vending.billing.IN_APP_NOTIFY";
	private static String responseCodeAction = "com.android.vending.billing.RESPONSE_CODE";
	private static String purchaseStateChangedAction = "com.android.vending.billing.PURCHASE_STATE_CHANGED";
	private static String paymentStatusChangedAction = "mp.info.PAYMENT_STATUS_CHANGED";

	public CommonReceiver() {
		super();
	}

	/**
	 * Stores only a non-null referrer, under key REFERRER_PARAM in a preferences file of the same
	 * name, overwriting any earlier value; commit writes synchronously, and errors are logged and
	 * swallowed.
	 */
	private final void saveReferrer(Context context, Intent intent) {
		try {
			String referrer = intent.getStringExtra("referrer");
			Log.i("HCSDK", "CommonReceiver saveReferrer='"+referrer+"'");
			if (referrer != null) {
				SharedPreferences store = context.getSharedPreferences(AndroidUtils.REFERRER_PARAM, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = store.edit();
				editor.putString(AndroidUtils.REFERRER_PARAM, referrer);
				editor.commit();
			}
		}
		catch(Exception e) {
			Log.e("HCSDK", "CommonReceiver saveReferrer error: "+e);
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		String action = intent.getAction();

		// A null action matches none of the branches, so such intents and any unknown action are
		// ignored.
		if (installReferrerAction.equals(action)) {
			saveReferrer(context, intent);
			try {
				new CampaignTrackingReceiver().onReceive(context, intent);
			}
			catch(Throwable e) {
				e.printStackTrace();
			}
		}
		else if (inAppNotifyAction.equals(action) ||
				responseCodeAction.equals(action) ||
				purchaseStateChangedAction.equals(action)) {
			try {
				new BillingReceiver().onReceive(context, intent);
			}
			catch(Throwable e) {
				e.printStackTrace();
			}
		}
		else if (paymentStatusChangedAction.equals(action)) {
			try {
				new FortumoR().onReceive(context, intent);
			}
			catch(Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
