/*
 * Runs AmazonIAP.processPurchaseUpdates for one purchase updates response on its own thread,
 * holding the callback's lock so it never overlaps other handlers synchronized on that same
 * callback.
 */
package com.jalrorel.sdk.amazon;

import com.amazon.device.iap.model.PurchaseUpdatesResponse;

/**
 * internal use only!
 */
class PurchaseUpdatesThread extends Thread {

    final PurchaseUpdatesResponse response;
    final AmazonIAP.IapCallback listener;

    PurchaseUpdatesThread(AmazonIAP.IapCallback listener, PurchaseUpdatesResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        synchronized (listener.lock) {
            AmazonIAP.processPurchaseUpdates(listener.iap, response);
        }
    }
}
