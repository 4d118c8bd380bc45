/*
 * Stand-in for the Amazon in-app purchasing wrapper: no store is reached. It connects, gives no
 * product details and answers every purchase, through the store's response thread, as cancelled
 * by the user.
 */
package com.jalrorel.sdk.amazon;

import android.app.Activity;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Map;
import java.util.Vector;

public final class AmazonIAP {

	private static AmazonIAP instance = null;

	private StateListener listener = null;
	private final IapCallback callback = new IapCallback(this);
	private String pendingSku = null;

	public static synchronized AmazonIAP getInstance() {
		if (instance == null)
			instance = new AmazonIAP();
		return instance;
	}

	public void init(Vector<String> skus, Activity activity, StateListener listener, boolean debug,
			String appId, String gameName) {
		this.listener = listener;
		listener.onInited(true);
	}

	/** Nothing is asked again on resume: the stand-in store keeps no user or earlier purchases. */
	public void onResume() {
	}

	public synchronized PurchaseResponseCode purchase(String sku) {
		if (listener == null)
			return PurchaseResponseCode.NOT_INITED;
		pendingSku = sku;
		new PurchaseResponseThread(callback, new PurchaseResponse()).start();
		return PurchaseResponseCode.OK;
	}

	static void processProductDataResponse(AmazonIAP iap, ProductDataResponse response) {
		new ProductDataThread(iap, response).start();
	}

	/** The stand-in's product data is empty, so no details are passed on. */
	static void processProductData(AmazonIAP iap, Map data) {
	}

	static void processPurchaseResponse(AmazonIAP iap, PurchaseResponse response) {
		iap.listener.onError(iap.pendingSku, new Error(1));
	}

	static void processPurchaseUpdates(AmazonIAP iap, PurchaseUpdatesResponse response) {
	}

	static void processUserData(AmazonIAP iap, UserDataResponse response) {
	}

	/** The store's listener: its responses are handled on the thread classes of this package. */
	static final class IapCallback {
		final Object lock = new Object();
		final AmazonIAP iap;

		IapCallback(AmazonIAP iap) {
			this.iap = iap;
		}
	}

	public enum PurchaseResponseCode {
		OK, NOT_INITED;

		public boolean isSuccess() {
			return this == OK;
		}
	}

	public interface StateListener {
		void onInited(boolean success);
		void onPurchase(String sku);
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
