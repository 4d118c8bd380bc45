/*
 * Runs AmazonIAP.processPurchaseResponse for one purchase response on its own thread, holding the
 * callback's lock so it never overlaps other handlers synchronized on that same callback.
 */
package com.jalrorel.sdk.amazon;

import com.amazon.device.iap.model.PurchaseResponse;

/**
 * internal use only!
 */
class PurchaseResponseThread extends Thread {

    final PurchaseResponse response;
    final AmazonIAP.IapCallback listener;

    PurchaseResponseThread(AmazonIAP.IapCallback listener, PurchaseResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        synchronized (listener.lock) {
            AmazonIAP.processPurchaseResponse(listener.iap, response);
        }
    }
}
