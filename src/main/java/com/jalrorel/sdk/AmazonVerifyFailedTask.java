package com.jalrorel.sdk;

/**
 * The Amazon purchaser's failed-verification dialog; reports with provider 4.
 */
final class AmazonVerifyFailedTask extends PurchaseErrorRunnable {

	AmazonVerifyFailedTask(AmazonPurchaser purchaser, int status, int libId, int errCode) {
		// The purchaser is not kept. Only status, ids and provider 4 are passed on.
		super(status, libId, errCode, 4);
	}
}
