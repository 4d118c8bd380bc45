/*
 * Shows an AdMob banner inside a BaseBannerView. The constructor maps the view's banner size to an
 * AdMob AdSize and creates an AdView with the ad unit id from the network settings. loadBanner
 * attaches a listener, then posts the ad request. On load the view is cleared and the AdView is
 * added before onReceiveAd is called. A failed load is reported as onFailedToReceiveAd, and
 * opening the ad is reported as onClick.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.evvavo.sdk.android.view.BaseBannerView;

public class AdmobBannerController extends ExternalBannerController {
    AdView adView;
    BaseBannerView bannerView;
    ExternalBannerInfo externalBannerInfo;

    public AdmobBannerController(BaseBannerView bannerView, ExternalBannerInfo bannerInfo) {
        this.bannerView = bannerView;
        this.externalBannerInfo = bannerInfo;
        AdSize size;
        // Any other size, such as fullscreen, falls back to the 320x50 AdSize.BANNER.
        switch (bannerView.getBannerSize()) {
            case BANNER_SIZE_320x50:
                size = AdSize.BANNER;
                break;
            case BANNER_SIZE_468x60:
                size = AdSize.FULL_BANNER;
                break;
            case BANNER_SIZE_728x90:
                size = AdSize.LEADERBOARD;
                break;
            default:
                size = AdSize.BANNER;
        }
        adView = new AdView(bannerView.getContext());
        adView.setAdSize(size);
        adView.setAdUnitId((String) externalBannerInfo.getNetworkSettings().get("adunitid"));
    }

    @Override
    public void loadBanner(final ExternalAdListener listener) {
        // The listener is attached before the request is posted, so the load result reaches it.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                // Clearing first leaves this AdView as the only content of the banner view.
                bannerView.clear();
                bannerView.addView(adView);
                listener.onReceiveAd(AdmobBannerController.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdsLogger.Log("Admob banner failed: " + errorCode);
                listener.onFailedToReceiveAd(AdmobBannerController.this);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opening the ad is what counts as a click for this banner.
                listener.onClick(AdmobBannerController.this);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        // Posted to the calling thread's Handler, so loadAd runs after loadBanner returns; that
        // thread needs a looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            }
        });

    }

}
