/*
 * Connects the VunglePub SDK object to the video controller contract. The constructor reads the
 * "app_id" network setting and creates a Handler on the constructing thread. loadBanner
 * initialises the SDK, reports cached-ad availability, and registers an event listener. That
 * listener reposts every callback it passes on through the handler, so the ad listener runs on
 * that thread. onPause and onResume forward to the SDK.
 */
package com.evvavo.sdk.android.view.thirdParty;

import android.app.Activity;
import android.os.Handler;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.dataobjects.ExternalBannerInfo;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleBannerController extends ExternalVideoBannerController {
    Activity activity;
    ExternalBannerInfo externalBannerInfo;
    VunglePub vunglePub;
    String vungleId;

    boolean available;

    Handler handler;

    public VungleBannerController(Activity activity, ExternalBannerInfo externalBannerInfo) {
        this.activity = activity;
        this.externalBannerInfo = externalBannerInfo;
        // The object comes from getInstance, so every controller uses whatever instance it
        // returns.
        vunglePub = VunglePub.getInstance();
        vungleId = (String) externalBannerInfo.getNetworkSettings().get("app_id");
        // Binds to the looper of the constructing thread; constructing this on a thread without a
        // Looper throws.
        handler = new Handler();
    }

    public void showBanner() {
        vunglePub.playAd();
    }

    @Override
    public void loadBanner(final ExternalVideoAdListener adListener) {
        // init runs on every load, with the same app id, before the cached-ad check.
        vunglePub.init(activity, vungleId);
        // Availability is checked only once, here; an ad cached later is only logged by
        // onCachedAdAvailable and is never reported as received.
        available = vunglePub.isCachedAdAvailable();
        if(available){
            // Posting defers the callback until after loadBanner returns, even when loadBanner
            // runs on the handler's own thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adListener.onReceiveAd(VungleBannerController.this);
                }
            });
            AdsLogger.Log("Vungle Available ");
        }
        else{
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adListener.onFailedToReceiveAd(VungleBannerController.this);
                }
            });
            AdsLogger.Log("Vungle banner: nothing to show");
        }

        // Registered on each load with the current adListener; every event it passes on is
        // reposted through the handler, whatever thread the SDK calls from.
        vunglePub.setEventListener(new EventListener(){

            @Override
            public void onAdEnd() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adListener.onClose(VungleBannerController.this);
                    }
                });
                AdsLogger.Log("Vungle AdEnd");

            }

            @Override
            public void onAdStart() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A start counts both as the ad showing and as the video starting,
                        // reported in that order.
                        adListener.onShow(VungleBannerController.this);
                        adListener.onVideoStarted(VungleBannerController.this);
                    }
                });
                AdsLogger.Log("Vungle AdStart");
            }

            @Override
            public void onCachedAdAvailable() {
                AdsLogger.Log("Vungle Available ");
            }

            @Override
            public void onVideoView(final boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Only a completed view reports onVideoFinished; partial views report
                        // nothing, and the watched and duration times are ignored.
                        if(isCompletedView)
                            adListener.onVideoFinished(VungleBannerController.this);


                    }
                });

                AdsLogger.Log("Vungle VideoView");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the SDK after the base method, which does nothing.
        vunglePub.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        vunglePub.onResume();
    }
}
