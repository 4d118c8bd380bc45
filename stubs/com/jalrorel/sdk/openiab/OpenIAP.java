/*
 * Stand-in for the OpenIAB store wrapper: no store is reached. It connects, gives no product
 * details and answers every purchase as cancelled by the user.
 */
package com.jalrorel.sdk.openiab;

import android.app.Activity;
import android.content.Intent;

import java.util.Hashtable;

public final class OpenIAP {

	private static OpenIAP instance = null;

	private StateListener listener = null;

	public static synchronized OpenIAP getInstance() {
		if (instance == null)
			instance = new OpenIAP();
		return instance;
	}

	public void init(Activity activity, Options options, boolean debug) {
		listener = options.stateListener;
		listener.onInited(true);
	}

	public void deinit() {
		listener = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public PurchaseResponseCode purchase(String sku, String developerPayload) {
		if (listener == null)
			return PurchaseResponseCode.NOT_INITED;
		listener.onError(sku, new Error(1));
		return PurchaseResponseCode.OK;
	}

	public static class Options {
		public String storeId;
		public Hashtable consumableFlags;
		public String b64k;
		public StateListener stateListener;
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
	}
}
