/*
 * Runnable that registers the app with the SponsorPay advertiser SDK under the configured
 * advertiser id; startLib posts it to the UI thread.
 */
package com.jalrorel.sdk;

import com.jalrorel.sdk.android.AppCtrl;
import com.sponsorpay.sdk.android.advertiser.SponsorPayAdvertiser;

final class SponsorPayRegistrar implements Runnable {

    final String advertiserId;
    
    SponsorPayRegistrar(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    @Override
    public void run() {
        SponsorPayAdvertiser.register(AppCtrl.context, advertiserId);
    }
}
