/*
 * Runs the owner's purchase reconciliation for a list of SKUs on a separate thread, so the caller
 * does not block.
 */
package com.jalrorel.sdk.sfrjeux;

import java.util.List;

class PurchaseListThread extends Thread
{
    final SFRJeuxIAP owner;
    final List skus;

    PurchaseListThread( SFRJeuxIAP iap, List l ) {
        this.owner = iap;
        this.skus = l;
    }

    public void run() {
        owner.syncPurchases( skus );
    }
}
