/*
 * Handles a payment outcome from the PXInapp callback on its own thread, and does nothing unless
 * the owner is ready. A product with a non-negative code goes to the owner's purchase handling.
 * Any other outcome, or an exception during that handling, goes to the owner's error reporting.
 */
package com.jalrorel.sdk.sfrjeux;

import fr.pixtel.pxinapp.PXInappProduct;

class PaymentResultThread extends Thread
{
    final SFRJeuxIAP owner;
    final PXInappProduct product;
    final int code;
    final String fallbackId;

    PaymentResultThread( SFRJeuxIAP iap, PXInappProduct p, int code, String fallbackId ) {
        this.owner = iap;
        this.product = p;
        this.code = code;
        this.fallbackId = fallbackId;
    }

    public void run() {
        if ( owner.isReady() ) {
            try {
                if ( owner.debug ) {
                    System.out.println( SFRJeuxIAP.logTag + " onPayment(" + product + ", " + code + ")" );
                } else {
                    System.out.println( SFRJeuxIAP.logTag + " oP-" + ( product == null ? 0 : 1) + "/" + code );
                }

                if ( product != null && code >= 0 ) {
                    owner.handleProduct( product );
                    return;
                }
            }
            catch ( Exception ex ) {
                ex.printStackTrace();
            }

            // The SKU starts as the purchase id that was pending when the callback arrived. A
            // product with a non-negative id replaces it, so id 12 gives "12".
            String sku = fallbackId;
            if ( product == null || product.id < 0 ) {
                // no product id, keep the pending purchase id
            } else {
                sku = "" + product.id;
            }
            owner.reportProductError( product, code, sku );
        }
    }
}
