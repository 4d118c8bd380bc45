/*
 * Stand-in for the Google Play in-app billing wrapper: no store is reached. It connects, gives no
 * product details and answers each purchase on the UI thread a second later, as after the store's
 * purchase screen, as cancelled by the user; only a test's call setPaid(true) makes it answer
 * purchased.
 */
package com.jalrorel.sdk.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import java.util.Hashtable;

public final class GooglePlayIAP {

	private static GooglePlayIAP instance = null;
	private static boolean paid = false;

	private Activity activity = null;
	private StateListener listener = null;

	public static synchronized GooglePlayIAP getInstance() {
		if (instance == null)
			instance = new GooglePlayIAP();
		return instance;
	}

	/** Tests only: true makes the purchases that follow succeed. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	public void init(Hashtable consumableFlags, Activity activity, String b64Key, StateListener listener,
			boolean debug, String appId, String verifyUrl) {
		this.activity = activity;
		this.listener = listener;
		listener.onInited(true);
	}

	public void deinit() {
		listener = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public PurchaseResponseCode purchase(final String sku, String developerPayload) {
		final StateListener l = listener;
		if (l == null)
			return PurchaseResponseCode.NOT_INITED;
		new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (paid)
					l.onPurchase(sku, null);
				else
					l.onError(sku, new Error(1));
			}
		}, 1000);
		return PurchaseResponseCode.OK;
	}

	public enum PurchaseResponseCode {
		OK, NOT_INITED;

		public boolean isSuccess() {
			return this == OK;
		}
	}

	public interface StateListener {
		void onInited(boolean success);
		void onPurchase(String sku, String verifyInfo);
		void onRefund(String sku);
		void onError(String sku, Error e);
		void onGotSkuDetails(ProductInfo[] products);
	}

	/** Store response code; 1 is the user's cancel. */
	public static final class Error {
		private final int code;

		Error(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public boolean isUserCanceled() {
			return code == 1;
		}

		public boolean isOnlineVerifyFailed() {
			return false;
		}
	}

	public static final class ProductInfo {
		public String sku, price, name, description;
		public Long priceAmount;
		public String priceCurrencyCode;
	}
}
