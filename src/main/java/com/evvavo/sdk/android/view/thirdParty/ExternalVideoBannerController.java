/*
 * Contract for video ad adapters: load with a listener first, then show. The lifecycle hooks do
 * nothing unless overridden.
 */
package com.evvavo.sdk.android.view.thirdParty;

public abstract class ExternalVideoBannerController {
    public abstract void loadBanner(ExternalVideoAdListener adListener);

    public abstract void showBanner();

    public void onPause() {
    }

    public void onResume() {
    }
}
