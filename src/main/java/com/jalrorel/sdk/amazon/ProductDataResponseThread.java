/*
 * Runs AmazonIAP.processProductDataResponse for one product data response on its own thread,
 * holding the callback's lock so it takes turns with the other handler threads that lock the same
 * callback.
 */
package com.jalrorel.sdk.amazon;

import com.amazon.device.iap.model.ProductDataResponse;

/**
 * internal use only!
 */
class ProductDataResponseThread extends Thread {

    final ProductDataResponse response;
    final AmazonIAP.IapCallback listener;

    ProductDataResponseThread(AmazonIAP.IapCallback listener,
            ProductDataResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        synchronized (listener.lock) {
            AmazonIAP.processProductDataResponse(listener.iap, response);
        }
    }
}
