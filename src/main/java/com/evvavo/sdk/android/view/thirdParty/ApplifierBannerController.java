/*
 * Connects the Applifier Impact video SDK to the video controller contract and relays the SDK's
 * callbacks to a single ExternalVideoAdListener. loadBanner must run before showBanner and before
 * any SDK callback, because every callback uses the listener it stores. If an SDK instance already
 * exists, loadBanner rebinds it to this activity and listener and then reports availability from a
 * posted check. Otherwise it creates a new instance from the "gameid" network setting, and the
 * result arrives later through onCampaignsAvailable or onCampaignsFetchFailed.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;
import android.os.Handler;

import com.applifier.impact.android.ApplifierImpact;
import com.applifier.impact.android.IApplifierImpactListener;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;

import java.util.HashMap;

public class ApplifierBannerController extends ExternalVideoBannerController implements IApplifierImpactListener {
    ExternalVideoAdListener adListener;
    ExternalBannerInfo externalBannerInfo;
    Activity activity;
    ApplifierImpact impact;

    public ApplifierBannerController(Activity activity, ExternalBannerInfo externalBannerInfo) {
        this.activity = activity;
        this.externalBannerInfo = externalBannerInfo;
    }

    @Override
    public void showBanner() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("useDeviceOrientationForVideo", false);

        ApplifierImpact.instance.showImpact(data);
    }

    @Override
    public void loadBanner(ExternalVideoAdListener adListener) {
        this.adListener = adListener;

        if (ApplifierImpact.instance != null) {
            impact = ApplifierImpact.instance;
            impact.changeActivity(activity);
            impact.setImpactListener(this);

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check runs on the looper of the thread that called loadBanner, after
                    // loadBanner has returned, so the caller never gets onReceiveAd or
                    // onFailedToReceiveAd synchronously.
                    if (ApplifierImpact.instance.canShowCampaigns()) {
                        ApplifierBannerController.this.adListener.onReceiveAd(ApplifierBannerController.this);
                    } else {
                        AdsLogger.Log("Applifier banner: nothing to show");
                        ApplifierBannerController.this.adListener.onFailedToReceiveAd(ApplifierBannerController.this);
                    }
                }
            }, 1);
        } else {
            // The new instance gets this controller as its listener, so no posted check is needed
            // here.
            impact = new ApplifierImpact(activity, (String) externalBannerInfo.getNetworkSettings().get("gameid"), this);
        }
    }

    @Override
    public void onImpactClose() {
        adListener.onClose(ApplifierBannerController.this);
    }

    @Override
    public void onImpactOpen() {
        adListener.onShow(ApplifierBannerController.this);
    }

    @Override
    public void onVideoStarted() {
        adListener.onVideoStarted(ApplifierBannerController.this);
    }

    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        // A skipped video reports nothing, so onVideoFinished means the video played to its end;
        // the reward item key is ignored.
        if(skipped == false)
            adListener.onVideoFinished(ApplifierBannerController.this);
    }

    @Override
    public void onCampaignsAvailable() {
        adListener.onReceiveAd(ApplifierBannerController.this);
    }

    @Override
    public void onCampaignsFetchFailed() {
        AdsLogger.Log("Applifier banner failed");
        adListener.onFailedToReceiveAd(ApplifierBannerController.this);
    }
}
