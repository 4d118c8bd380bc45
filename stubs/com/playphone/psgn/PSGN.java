/*
 * Stand-in for the PlayPhone SDK: no PlayPhone service is reached, so every purchase fails.
 */
package com.playphone.psgn;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public final class PSGN {

	private static PSGNBillingInterface billing = null;

	public static void setBilling(PSGNBillingInterface b) {
		billing = b;
	}

	public static void setProperty(String key, String value, Context context) {
	}

	public static void init(Activity activity, PSGNHandler handler) {
	}

	public static void incrementActivity(Activity activity) {
	}

	public static void decrementActivity(Activity activity) {
	}

	public static void doAction(String action) {
	}

	public static void doAction(String action, HashMap<String, Object> params) {
		if (PSGNConst.PSGN_PURCHASE.equals(action) && billing != null) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put(PSGNConst.PURCHASE_GAME_ITEM_ID, params.get(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID));
			billing.onFail(m);
		}
	}
}
