/*
 * Callbacks that a video controller sends to its owner: whether an ad loaded, when it opens and
 * closes, and when its video starts and finishes. Each one passes the controller back to the
 * owner.
 */
package com.evvavo.sdk.android.view.thirdParty;

public interface ExternalVideoAdListener {
    void onReceiveAd(ExternalVideoBannerController controller);

    void onFailedToReceiveAd(ExternalVideoBannerController controller);

    void onShow(ExternalVideoBannerController controller);

    void onClose(ExternalVideoBannerController controller);

    void onVideoStarted(ExternalVideoBannerController controller);

    void onVideoFinished(ExternalVideoBannerController controller);
}
