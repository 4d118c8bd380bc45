/*
 * Loads and shows one fullscreen video ad for an activity. loadBanner asks the server through
 * AsyncCall for a banner, and onResponse receives the answer. Each external network listed in that
 * answer is then tried in order, through a controller from ExternalBannerFactory, until one of
 * them reports an ad. The controller calls back through the ExternalVideoAdListener methods, which
 * send status, impression, click and completion reports to the server and pass events on to the
 * app's listener. The stored controller marks the attempt that is current, and callbacks from any
 * other controller skip the reports.
 */
package com.evvavo.sdk.android.view;

import android.app.Activity;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.IVideoBannerListener;
import com.evvavo.sdk.android.datasource.AsyncCall;
import com.evvavo.sdk.android.datasource.ICallbackResponse;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.datasource.server.ExternalBannerStatus;
import com.evvavo.sdk.android.view.thirdParty.ExternalBannerFactory;
import com.evvavo.sdk.android.view.thirdParty.ExternalVideoAdListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalVideoBannerController;
import com.unity3d.ads.android.UnityAds;

public class VideoBanner implements ICallbackResponse, ExternalVideoAdListener {
    protected BannerConfiguration bannerConfiguration;
    Activity mActivity;
    BaseResponse response;
    protected BannerResponse lastBannerResponse;
    /**
     * Counts getBanner calls still waiting for an answer; only the answer that brings it back to
     * zero is used. Example: loadBanner twice gives 2, the first answer drops it to 1 and is
     * ignored, and the second drops it to 0 and is handled.
     */
    int numberOfRequests;
    private ExternalVideoBannerController externalVideoBannerController;
    /**
     * True from onReceiveAd of the current controller until the next loadBanner or showBanner.
     */
    protected boolean ready;
    /**
     * Index into the response's externalBannerInfo of the network being tried; every report uses
     * it to name the network.
     */
    int currentAdIndex;
    private IVideoBannerListener videoAdListener;
    /**
     * Fixes the size to fullscreen and the type to video; the place id stays unset until
     * setPlaceId.
     */
    public VideoBanner(Activity activity) {
        this.mActivity = activity;
        bannerConfiguration = new BannerConfiguration();
        bannerConfiguration.setBannerSize(BannerSize.BANNER_SIZE_FULLSCREEN);
        bannerConfiguration.setBannerType(BannerType.VIDEO);

    }

    public void setPlaceId(String placeId) {
        bannerConfiguration.setBannerId(placeId);
    }

    public void setVideoBannerListener(IVideoBannerListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void onPause() {
        if (externalVideoBannerController != null) {
            externalVideoBannerController.onPause();
        }
    }

    public void onResume() {
        if (externalVideoBannerController != null) {
            externalVideoBannerController.onResume();
        }
        // The activity is handed to UnityAds even when no controller exists.
        UnityAds.changeActivity(mActivity);
    }

    public void loadBanner() {
        numberOfRequests++;
        // The configuration is refreshed from the activity before each request and each report.
        bannerConfiguration.update(mActivity);
        AsyncCall.instance.getBanner(bannerConfiguration, mActivity, this);
        // Cleared at once, so isReady is false until a new ad arrives, even if an earlier ad was
        // ready.
        ready = false;
    }

    public void showBanner() {
        // Does nothing unless an ad is ready; clearing ready afterwards means a second call shows
        // nothing until another load succeeds.
        if (ready) {
            if (externalVideoBannerController != null) {
                externalVideoBannerController.showBanner();
            } else {
                AdsLogger.Log("Cannot show ad. No suitable controller");
            }
            bannerConfiguration.update(mActivity);
            ready = false;
        }
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void onResponse(BaseResponse response) {
        numberOfRequests--;
        if (numberOfRequests > 0) {
            AdsLogger.Log("Fullscreen request cancelled: another request in queue");
        } else {
            this.response = response;
            // Every new response restarts the fallback chain at its first external network, and
            // the controller of an earlier response is dropped, so its callbacks are ignored.
            currentAdIndex = 0;
            externalVideoBannerController = null;
            if (response.responseStatus.equals("OK") && (response instanceof BannerResponse)) {
                lastBannerResponse = (BannerResponse) response;
                // Keeping the token in the configuration makes later requests and reports carry
                // it.
                bannerConfiguration.setToken(lastBannerResponse.token);
                // A successful response with no external info is reported as a load error.
                if (((BannerResponse) response).externalBannerInfo != null && ((BannerResponse) response).externalBannerInfo.length > 0) {
                    externalVideoBannerController = ExternalBannerFactory.createVideoBannerController(mActivity, ((BannerResponse) response).externalBannerInfo[currentAdIndex]);
                    if (externalVideoBannerController == null) {
                        AdsLogger.Log("BannerFactory returned null.");
                        // A network without a controller counts as failed, so the next one is tried.
                        onFailedToReceiveAd(null);
                    } else
                        externalVideoBannerController.loadBanner(this);
                } else if (videoAdListener != null) {
                    videoAdListener.onBannerLoadError(response);
                }
            } else {
                if (videoAdListener != null) {
                    videoAdListener.onBannerLoadError(response);
                }
            }
        }
    }

    @Override
    public void onReceiveAd(ExternalVideoBannerController controller) {
        // Only the current controller can mark the ad ready and report it.
        if (controller != externalVideoBannerController) return;
        ready = true;
        bannerConfiguration.update(mActivity);
        // The server's reply to this report is ignored.
        AsyncCall.instance.externalReport(((BannerResponse) response).externalBannerInfo[currentAdIndex].getNetwork(), ExternalBannerStatus.OK,
                bannerConfiguration, mActivity, new ICallbackResponse() {
                    @Override
                    public void onResponse(BaseResponse baseResponse) {

                    }
                });
        if (videoAdListener != null) {
            videoAdListener.onBannerLoaded();
        }
    }

    @Override
    public void onFailedToReceiveAd(ExternalVideoBannerController controller) {
        // When onResponse or the retry below passes null, this check still passes, because the
        // stored controller was just set to null.
        if (controller != externalVideoBannerController) return;
        bannerConfiguration.update(mActivity);
        AsyncCall.instance.externalReport(((BannerResponse) response).externalBannerInfo[currentAdIndex].getNetwork(), ExternalBannerStatus.ERROR,
                bannerConfiguration, mActivity, new ICallbackResponse() {
                    @Override
                    public void onResponse(BaseResponse baseResponse) {

                    }
                });
        // The app listener gets a load error for every failed network, not only for the last one.
        if (videoAdListener != null) {
            videoAdListener.onBannerLoadError(response);
        }
        // Example with two networks that both fail: index 0 fails and index 1 is tried; index 1
        // fails, the index becomes 2, which is not below 2, and the chain stops after two load
        // errors.
        currentAdIndex++;
        if (currentAdIndex < ((BannerResponse) response).externalBannerInfo.length) {
            externalVideoBannerController = ExternalBannerFactory.createVideoBannerController(mActivity, ((BannerResponse) response).externalBannerInfo[currentAdIndex]);
            if (externalVideoBannerController == null) {
                AdsLogger.Log("BannerFactory returned null.");
                // The retry counts a network with no controller as failed and moves on to the next
                // index.
                onFailedToReceiveAd(null);
            } else
                externalVideoBannerController.loadBanner(this);
        }
    }

    /**
     * The app hears of the start from any controller, but only the current one sends a click
     * report.
     */
    @Override
    public void onVideoStarted(ExternalVideoBannerController controller) {
        if (videoAdListener != null) {
            videoAdListener.onVideoStarted();
        }
        // A controller from an earlier response no longer matches the stored one, so no report.
        if (controller != externalVideoBannerController) return;
        bannerConfiguration.update(mActivity);
        AsyncCall.instance.click(((BannerResponse) response).externalBannerInfo[currentAdIndex].getNetwork(),
                bannerConfiguration, mActivity, new ICallbackResponse() {
                    @Override
                    public void onResponse(BaseResponse baseResponse) {

                    }
                });
    }

    @Override
    public void onClose(ExternalVideoBannerController controller) {
        // Closing is passed on from any controller, and no report is sent.
        if (videoAdListener != null) {
            videoAdListener.onBannerClose();
        }
    }

    @Override
    public void onShow(ExternalVideoBannerController controller) {
        // An open is reported to the app for any controller; only the current controller's show
        // sends an impression.
        if (videoAdListener != null) {
            videoAdListener.onBannerOpen();
        }
        if (controller != externalVideoBannerController) return;
        bannerConfiguration.update(mActivity);
        AsyncCall.instance.impression(((BannerResponse) response).externalBannerInfo[currentAdIndex].getNetwork(), bannerConfiguration, mActivity, new ICallbackResponse() {
            @Override
            public void onResponse(BaseResponse baseResponse) {

            }
        });
    }

    @Override
    public void onVideoFinished(ExternalVideoBannerController controller) {
        if (videoAdListener != null) {
            videoAdListener.onVideoCompleted();
        }
        // The completion report goes out only for the current controller, after the app listener
        // has been told.
        if (controller != externalVideoBannerController) return;
        bannerConfiguration.update(mActivity);
        AsyncCall.instance.videoReport(((BannerResponse) response).externalBannerInfo[currentAdIndex].getNetwork(), bannerConfiguration, mActivity, new ICallbackResponse() {
            @Override
            public void onResponse(BaseResponse baseResponse) {

            }
        });
    }

}
