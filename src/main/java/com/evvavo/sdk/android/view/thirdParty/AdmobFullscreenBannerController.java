/*
 * Adapts an AdMob InterstitialAd to the fullscreen controller interface. The constructor sets the
 * ad unit id from the network settings. loadBanner attaches a listener that maps AdMob events and
 * then posts the load. The mapping is: loaded to onReceiveAd, failed to onFailedToReceiveAd,
 * opened to onShow, closed to onClose, and leaving the application to onClick. showBanner calls
 * show directly.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;

public class AdmobFullscreenBannerController extends ExternalFullscreenBannerController {
    Activity activity;
    ExternalBannerInfo externalBannerInfo;
    InterstitialAd interstitialAd;

    public AdmobFullscreenBannerController(Activity activity, ExternalBannerInfo bannerInfo) {
        this.activity = activity;
        this.externalBannerInfo = bannerInfo;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId((String) externalBannerInfo.getNetworkSettings().get("adunitid"));
    }

    @Override
    public void showBanner() {
        // Calls show without checking anything itself; onReceiveAd is the signal that an ad has
        // loaded.
        interstitialAd.show();
    }

    @Override
    public void loadBanner(final ExternalFullscreenAdListener listener) {
        // Built once per load call and captured as final by the posted runnable.
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                listener.onReceiveAd(AdmobFullscreenBannerController.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdsLogger.Log("Admob fullscreen banner failed: " + errorCode);
                listener.onFailedToReceiveAd(AdmobFullscreenBannerController.this);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Here opening counts as a show, not a click as in the inline banner controller.
                listener.onShow(AdmobFullscreenBannerController.this);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                listener.onClose(AdmobFullscreenBannerController.this);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the application is what counts as a click for the interstitial.
                listener.onClick(AdmobFullscreenBannerController.this);
            }
        });
        // Posted to the calling thread's Handler, so the load starts after loadBanner returns and
        // after the listener is set.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd(adRequest);
            }
        });
    }
}
