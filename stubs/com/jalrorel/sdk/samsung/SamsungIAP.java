/*
 * Stand-in for the Samsung in-app purchase wrapper: no store is reached. It connects and answers
 * every purchase as cancelled by the user.
 */
package com.jalrorel.sdk.samsung;

import android.app.Activity;

public final class SamsungIAP {

	private static SamsungIAP instance = null;

	private StateListener listener = null;

	public static synchronized SamsungIAP getInstance() {
		if (instance == null)
			instance = new SamsungIAP();
		return instance;
	}

	public void init(String itemGroupId, Activity activity, StateListener listener, int mode) {
		this.listener = listener;
		listener.onInited(true);
	}

	public void deinit() {
		listener = null;
	}

	public PurchaseResponseCode purchase(String itemId) {
		if (listener == null)
			return PurchaseResponseCode.NOT_INITED;
		listener.onError(itemId, new Error(1));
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
		void onPurchase(String itemId);
		void onRefund(String itemId);
		void onError(String itemId, Error e);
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
	}
}
