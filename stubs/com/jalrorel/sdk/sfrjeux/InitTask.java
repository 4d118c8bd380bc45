/*
 * Stand-in for the carrier billing (PXInapp) set-up: the carrier service is not reached, so
 * billing stays unsupported.
 */
package com.jalrorel.sdk.sfrjeux;

import android.app.Activity;

final class InitTask implements Runnable {

	final SFRJeuxIAP iap;

	InitTask(SFRJeuxIAP iap, boolean debug, SFRJeuxIAP.Options options, Activity activity) {
		this.iap = iap;
	}

	public void run() {
		iap.stateListener.onInited(iap.supported);
	}
}
