/*
 * Stand-in for the Nokia billing service handshake: the service's protocol is not spoken here,
 * so billing is reported as not available.
 */
package com.jalrorel.sdk.nokia;

import android.os.IBinder;

final class ServiceConnectionThread extends Thread {

	final NokiaIAP iap;
	final IBinder binder;

	ServiceConnectionThread(NokiaIAP iap, IBinder binder) {
		this.iap = iap;
		this.binder = binder;
	}

	public void run() {
		iap.listener.onInited(false);
	}
}
