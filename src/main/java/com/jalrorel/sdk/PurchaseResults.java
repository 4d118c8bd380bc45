package com.jalrorel.sdk;

/**
 * The name some purchasers report under; hands each result on to PurchaseReporter.
 */
final class PurchaseResults {

	static void report(int state, int product, int amount, int profileRmsId, int provider, int errorCode) {
		// Passes the arguments on unchanged; see PurchaseReporter.report for the states.
		PurchaseReporter.report(state, product, amount, profileRmsId, provider, errorCode);
	}
}
