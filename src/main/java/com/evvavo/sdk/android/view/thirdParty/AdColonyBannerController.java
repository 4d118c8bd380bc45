/*
 * Adapts AdColony to the external video controller interface. The first loadBanner configures
 * AdColony with the app id and zone id from the network settings and registers for availability
 * changes. Later loadBanner calls answer at once from the last known availability. Availability
 * results are posted through a Handler to the listener set by loadBanner, while ad attempt results
 * go to it directly. showBanner picks a V4VC or plain video ad by zone type and shows it only if
 * it is ready.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;

public class AdColonyBannerController extends ExternalVideoBannerController implements AdColonyAdAvailabilityListener, AdColonyAdListener {
    Activity activity;
    ExternalBannerInfo externalBannerInfo;
    Handler handler;
    /**
     * Last value from onAdColonyAdAvailabilityChange; it stays false until the first callback.
     */
    boolean adAvailable = false;
    /**
     * Makes AdColony.configure and the listener registration run once per object.
     */
    boolean configured = false;
    ExternalVideoAdListener adListener;
    AdColonyVideoAd videoAd;
    AdColonyV4VCAd v4VCAd;
    /**
     * Set to the first object constructed and never changed afterwards.
     */
    public static AdColonyBannerController instance;

    public AdColonyBannerController(Activity activity, ExternalBannerInfo externalBannerInfo) {
        // Later constructions leave activity, externalBannerInfo and handler null.
        if(instance==null) {
            this.activity = activity;
            this.externalBannerInfo = externalBannerInfo;
            // The Handler is bound to the constructing thread's looper, and every posted runnable
            // runs there.
            handler = new Handler();
            instance=this;
        }
    }

    /**
     * Replaces the settings that showBanner reads the zone id from.
     */
    public void setExternalBannerInfo(ExternalBannerInfo externalBannerInfo) {
        this.externalBannerInfo = externalBannerInfo;
    }

    @Override
    public void showBanner() {
        String zoneId=(String)externalBannerInfo.getNetworkSettings().get("zoneid");
        // V4VC zones use AdColonyV4VCAd and other zones use AdColonyVideoAd; an ad that isn't
        // ready is not shown, and no callback follows.
        if(AdColony.isZoneV4VC(zoneId)) {
            v4VCAd = new AdColonyV4VCAd(zoneId).withListener(this);
            if (v4VCAd.isReady())
                v4VCAd.show();
        }
        else{
            videoAd = new AdColonyVideoAd(zoneId).withListener(this);
            if (videoAd.isReady())
                videoAd.show();
        }
    }

    @Override
    public void loadBanner(ExternalVideoAdListener listener) {
        this.adListener = listener;
        if (!configured) {
            // Used in the options string when the package lookup fails.
            String versionName = "1.0";
            try {
                versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;

            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The options string is "version:" plus the app's versionName plus ",store:google".
            // After this call, the load result arrives through onAdColonyAdAvailabilityChange.
            AdColony.configure(activity, "version:" + versionName + ",store:google",
                    (String) externalBannerInfo.getNetworkSettings().get("appid"),
                    (String) externalBannerInfo.getNetworkSettings().get("zoneid"));
            AdColony.addAdAvailabilityListener(this);
            configured = true;
        } else {
            // Already configured, so the cached availability answers, posted so that the listener
            // runs after loadBanner returns.
            if (adAvailable) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null)
                            adListener.onReceiveAd(AdColonyBannerController.this);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onFailedToReceiveAd(AdColonyBannerController.this);
                            AdsLogger.Log("AdColony banner: nothing to show");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAdColonyAdAvailabilityChange(boolean available, String zoneId) {
        // Every change is forwarded, so a later change to unavailable sends a failure even after
        // an earlier success.
        this.adAvailable = available;
        if (adAvailable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null)
                        adListener.onReceiveAd(AdColonyBannerController.this);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null)
                        adListener.onFailedToReceiveAd(AdColonyBannerController.this);
                }
            });
        }
    }

    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd adColonyAd) {
        // The checks are independent, so one attempt can trigger more than one callback.
        if (adColonyAd.shown()) {
            if (adListener != null)
                adListener.onVideoFinished(this);
        }
        // Reported as a failure, which the listener may treat as a cue to move on to the next
        // network.
        if (adColonyAd.noFill() || adColonyAd.notShown()) {
            if (adListener != null)
                adListener.onFailedToReceiveAd(this);
        }
        if (adColonyAd.canceled()) {
            if (adListener != null)
                adListener.onClose(this);
        }
        if (adColonyAd.skipped()) {
            if (adListener != null)
                adListener.onClose(this);
        }
    }

    @Override
    public void onAdColonyAdStarted(AdColonyAd adColonyAd) {
        if (adListener != null) {
            // onShow comes first, then onVideoStarted.
            adListener.onShow(this);
            adListener.onVideoStarted(this);
        }
    }

    public void onPause() {
        super.onPause();
        // The pause and resume calls are passed on to AdColony after the base class handles them.
        AdColony.pause();
    }

    public void onResume() {
        super.onResume();
        AdColony.resume(activity);
    }
}
