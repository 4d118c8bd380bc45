/*
 * Stand-in for the Nokia service's purchase dispatch: records a purchase the service confirmed
 * and passes it on.
 */
package com.jalrorel.sdk.nokia;

final class PurchaseDispatchThread extends Thread {

	final NokiaIAP iap;
	final Purchase purchase;

	PurchaseDispatchThread(NokiaIAP iap, Purchase purchase) {
		this.iap = iap;
		this.purchase = purchase;
	}

	public void run() {
		iap.purchasedProducts.add(purchase.getProductId());
		iap.savePurchasedProducts();
		iap.listener.onPurchase(purchase.getProductId());
	}
}
