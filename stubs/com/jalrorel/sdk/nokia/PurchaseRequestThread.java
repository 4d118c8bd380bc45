/*
 * Stand-in for a purchase request to the Nokia billing service: no service, so the purchase
 * fails (a null error is reported as a failure).
 */
package com.jalrorel.sdk.nokia;

final class PurchaseRequestThread extends Thread {

	final NokiaIAP iap;
	final String productId;

	PurchaseRequestThread(NokiaIAP iap, String productId) {
		this.iap = iap;
		this.productId = productId;
	}

	public void run() {
		iap.listener.onError(productId, null);
	}
}
