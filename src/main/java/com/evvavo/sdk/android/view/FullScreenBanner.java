/*
 * Loads a fullscreen ad from the ad server and shows it either as HTML in FullscreenBannerActivity
 * or through a third-party controller built from the first external entry of the response.
 * loadBanner sends the request, and its callback picks one of these cases, sets ready and forwards
 * each outcome to the listener. showBanner displays what was loaded at most once per load, then
 * clears ready. Clicks and closes of the HTML banner come back as package-scoped broadcasts that
 * carry the activity's token, so the receivers registered in the constructor must be released
 * through onDestroy.
 */
package com.evvavo.sdk.android.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.IFullScreenBannerViewListener;
import com.evvavo.sdk.android.datasource.AsyncCall;
import com.evvavo.sdk.android.datasource.ICallbackResponse;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.datasource.server.ExternalBannerStatus;
import com.evvavo.sdk.android.view.thirdParty.ExternalBannerFactory;
import com.evvavo.sdk.android.view.thirdParty.ExternalFullscreenAdListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalFullscreenBannerController;

public class FullScreenBanner {

    Activity mActivity;
    protected BannerConfiguration bannerConfiguration;
    /**
     * Holds the last OK response; showBanner reads the HTML from it, and its token is copied into
     * the configuration for later reports.
     */
    protected BannerResponse lastBannerResponse;
    /**
     * True only between a successful load and the next showBanner or loadBanner call; showBanner
     * does nothing while it is false.
     */
    protected boolean ready;
    IFullScreenBannerViewListener fullScreenBannerViewListener;
    /**
     * Non-null only when the last handled response named an external network; null makes
     * showBanner take the HTML path.
     */
    ExternalFullscreenBannerController externalController;
    /**
     * Number of getBanner calls still waiting for a response; only the response that brings it
     * back to zero is handled.
     */
    int numberOfRequests;

    public FullScreenBanner(Activity activity) {
        mActivity = activity;
        bannerConfiguration = new BannerConfiguration();
        bannerConfiguration.setBannerSize(BannerSize.BANNER_SIZE_FULLSCREEN);
        bannerConfiguration.setBannerType(BannerType.FULLSCREEN);

        onClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores broadcasts without the token of this process, so only
                // FullscreenBannerActivity can trigger the listener and the click report.
                if (!FullscreenBannerActivity.isOwnBroadcast(intent)) {
                    return;
                }
                if (fullScreenBannerViewListener != null) {
                    fullScreenBannerViewListener.onBannerClick();
                }
                // Refreshes the configuration from the current context before every server report;
                // the report's response is ignored.
                bannerConfiguration.update(context);
                AsyncCall.instance.click(bannerConfiguration, context, new ICallbackResponse() {
                    @Override
                    public void onResponse(BaseResponse data) {

                    }
                });
            }
        };

        onCloseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!FullscreenBannerActivity.isOwnBroadcast(intent)) {
                    return;
                }
                if (fullScreenBannerViewListener != null) {
                    fullScreenBannerViewListener.onBannerClose();
                }
            }
        };

        // Receivers are registered for the life of the activity; onDestroy must be called or they
        // leak with it. From Android 13 they are not exported: only this app sends these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(onClickReceiver, new IntentFilter(FullscreenBannerActivity.ON_CLICK_BROADCAST), Context.RECEIVER_NOT_EXPORTED);
            activity.registerReceiver(onCloseReceiver, new IntentFilter(FullscreenBannerActivity.ON_CLOSE_BROADCAST), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(onClickReceiver, new IntentFilter(FullscreenBannerActivity.ON_CLICK_BROADCAST));
            activity.registerReceiver(onCloseReceiver, new IntentFilter(FullscreenBannerActivity.ON_CLOSE_BROADCAST));
        }
    }

    private BroadcastReceiver onClickReceiver;

    private BroadcastReceiver onCloseReceiver;

    /**
     * Call once: a second call throws, because unregisterReceiver rejects receivers that are no
     * longer registered.
     */
    public void onDestroy() {
        mActivity.unregisterReceiver(onClickReceiver);
        mActivity.unregisterReceiver(onCloseReceiver);
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Set ID of your EvvaVo application and place
     *
     * @param placeId EvvaVo application and place ID
     */
    public void setPlaceId(String placeId) {
        // Sent as the banner ID with each request, so it must be set before loadBanner.
        this.bannerConfiguration.setBannerId(placeId);
    }

    public void setFullScreenBannerViewListener(IFullScreenBannerViewListener fullScreenBannerViewListener) {
        this.fullScreenBannerViewListener = fullScreenBannerViewListener;
    }

    public void loadBanner() {
        // Counting lets overlapping loads resolve to the newest one. For example, two quick calls
        // raise the count to 2; the first response lowers it to 1 and is dropped, and the second
        // lowers it to 0 and is handled.
        numberOfRequests++;
        bannerConfiguration.update(mActivity);
        AsyncCall.instance.getBanner(bannerConfiguration, mActivity, new ICallbackResponse() {
            @Override
            public void onResponse(final BaseResponse data) {
                numberOfRequests--;
                if(numberOfRequests > 0){
                    AdsLogger.Log("Fullscreen request cancelled: another request in queue");
                    return;
                }

                // A status other than OK, or a response of another type, goes straight to
                // onBannerLoadError.
                if (data.responseStatus.equals("OK") && data instanceof BannerResponse) {
                    lastBannerResponse = (BannerResponse) data;
                    // The token from this response goes with the click and impression reports that
                    // follow.
                    bannerConfiguration.setToken(lastBannerResponse.token);
                    if (((BannerResponse) data).banner != null) {
                        // For HTML the banner can be shown at once, but the listener only hears
                        // onBannerLoaded after preRenderHtml finishes loading the page.
                        ready = true;
                        // Clears any controller from an earlier external load, so showBanner opens
                        // the HTML activity.
                        externalController = null;
                        FullscreenBannerActivity.preRenderHtml(mActivity, fullScreenBannerViewListener, lastBannerResponse.banner.getHtml());
                    } else if (((BannerResponse) data).externalBannerInfo != null && ((BannerResponse) data).externalBannerInfo.length > 0) {
                        // Only the first external entry is tried; any further entries are not
                        // used.
                        externalController = ExternalBannerFactory.createFullScreenBannerController(mActivity,
                                ((BannerResponse) data).externalBannerInfo[0]);
                        // With no controller, ready stays false and the listener gets a load error.
                        if (externalController == null) {
                            AdsLogger.Log("BannerFactory returned null.");
                            if (fullScreenBannerViewListener != null) {
                                fullScreenBannerViewListener.onBannerLoadError(data);
                            }
                        } else {
                            externalController.loadBanner(new ExternalFullscreenAdListener() {

                                @Override
                                public void onReceiveAd(ExternalFullscreenBannerController banner) {
                                    // For an external network, ready is set only when that network
                                    // delivers an ad, not when the server responds.
                                    ready = true;
                                    bannerConfiguration.update(mActivity);
                                    // Reports the network's successful fill to the server, then
                                    // notifies the listener.
                                    AsyncCall.instance.externalReport(((BannerResponse) data).externalBannerInfo[0].getNetwork(), ExternalBannerStatus.OK,
                                            bannerConfiguration, mActivity, new ICallbackResponse() {

                                                @Override
                                                public void onResponse(BaseResponse data) {
                                                }
                                            });
                                    if (fullScreenBannerViewListener != null) {
                                        fullScreenBannerViewListener.onBannerLoaded();
                                    }
                                }

                                @Override
                                public void onFailedToReceiveAd(ExternalFullscreenBannerController banner) {
                                    // A failed fill is reported with ERROR status, and ready stays
                                    // false.
                                    bannerConfiguration.update(mActivity);
                                    AsyncCall.instance.externalReport(((BannerResponse) data).externalBannerInfo[0].getNetwork(), ExternalBannerStatus.ERROR,
                                            bannerConfiguration, mActivity, new ICallbackResponse() {

                                                @Override
                                                public void onResponse(BaseResponse data) {
                                                }
                                            });
                                    if (fullScreenBannerViewListener != null) {
                                        fullScreenBannerViewListener.onBannerLoadError(data);
                                    }

                                }

                                @Override
                                public void onClick(ExternalFullscreenBannerController banner) {
                                    if (fullScreenBannerViewListener != null) {
                                        fullScreenBannerViewListener.onBannerClick();
                                    }
                                    bannerConfiguration.update(mActivity);
                                    // Unlike the HTML path, external clicks are reported with the
                                    // network name.
                                    AsyncCall.instance.click(((BannerResponse) data).externalBannerInfo[0].getNetwork(), bannerConfiguration, mActivity,
                                            new ICallbackResponse() {

                                                @Override
                                                public void onResponse(BaseResponse data) {
                                                }
                                            });
                                }

                                @Override
                                public void onClose(ExternalFullscreenBannerController banner) {
                                    // External closes go straight to the listener; no broadcast is
                                    // involved.
                                    if (fullScreenBannerViewListener != null) {
                                        fullScreenBannerViewListener.onBannerClose();
                                    }
                                }

                                @Override
                                public void onShow(ExternalFullscreenBannerController banner) {
                                    bannerConfiguration.update(mActivity);
                                    // External impressions are reported when the network shows the
                                    // ad, not in showBanner.
                                    AsyncCall.instance.impression(((BannerResponse) data).externalBannerInfo[0].getNetwork(), bannerConfiguration, mActivity,
                                            new ICallbackResponse() {

                                                @Override
                                                public void onResponse(BaseResponse data) {
                                                }
                                            });
                                }
                            });
                        }
                    } else if (fullScreenBannerViewListener != null) {
                        // Neither a banner nor an external network to load.
                        fullScreenBannerViewListener.onBannerLoadError(data);
                    }
                } else if (fullScreenBannerViewListener != null) {
                    fullScreenBannerViewListener.onBannerLoadError(data);
                }
            }
        });
        // Runs right after the request is sent, so a previously loaded banner can no longer be
        // shown while this load is pending.
        ready = false;
    }

    /**
     * Show last loaded banner on screen
     */
    public void showBanner() {
        if (ready) {
            if (externalController != null) {
                // The external controller shows its own ad; its impression is reported through
                // onShow.
                externalController.showBanner();
            } else {
                // Starts FullscreenBannerActivity with the stored HTML and reports the impression
                // straight away.
                FullscreenBannerActivity.show(mActivity, lastBannerResponse.banner.getHtml());
                bannerConfiguration.update(mActivity);
                AsyncCall.instance.impression(bannerConfiguration, mActivity, new ICallbackResponse() {
                    @Override
                    public void onResponse(BaseResponse data) {
                    }
                });
            }
        } else {
            return;
        }
        bannerConfiguration.update(mActivity);
        // Clearing ready means each load can be shown only once; call loadBanner again before the
        // next showBanner.
        ready = false;
    }

    /**
     * Check if last banner loaded successfully
     */
    public boolean isReady(){
        return ready;
    }
}
