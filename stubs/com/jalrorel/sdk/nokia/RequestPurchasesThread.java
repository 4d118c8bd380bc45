/*
 * Stand-in for the Nokia service's query of owned items: no service, so nothing is owned and
 * nothing is reported.
 */
package com.jalrorel.sdk.nokia;

final class RequestPurchasesThread extends Thread {

	final NokiaIAP iap;

	RequestPurchasesThread(NokiaIAP iap) {
		this.iap = iap;
	}
}
