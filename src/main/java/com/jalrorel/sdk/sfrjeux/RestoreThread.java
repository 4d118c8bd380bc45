package com.jalrorel.sdk.sfrjeux;

/**
 * Restore after a payment was refused as already made (-116): the payments are checked again.
 */
final class RestoreThread extends Thread {

	final SFRJeuxIAP iap;

	RestoreThread(SFRJeuxIAP iap) {
		this.iap = iap;
	}

	public void run() {
		// Runs on its own thread, so the payment check does not block the caller.
		iap.checkPendingPayments();
	}
}
