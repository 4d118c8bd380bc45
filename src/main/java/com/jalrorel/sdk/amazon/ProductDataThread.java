/*
 * Runs AmazonIAP.processProductData on a response's product data on a separate thread, locking the
 * interned literal "AmIap_" rather than a callback's lock, so these threads run one at a time.
 */
package com.jalrorel.sdk.amazon;

import com.amazon.device.iap.model.ProductDataResponse;

/**
 * internal use only!
 */
class ProductDataThread extends Thread {

    final ProductDataResponse response;
    final AmazonIAP iap;

    ProductDataThread(AmazonIAP iap, ProductDataResponse response) {
        this.iap = iap;
        this.response = response;
    }

    @Override
    public void run() {
        synchronized ("AmIap_") {
            AmazonIAP
                    .processProductData(iap, response.getProductData());
        }
    }
}
