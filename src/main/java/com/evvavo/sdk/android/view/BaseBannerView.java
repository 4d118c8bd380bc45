/*
 * Shows ad banners in a frame layout holding two stacked WebViews: one shows the current banner
 * while the other loads the next, and the loaded one is swapped in when its page finishes.
 * loadBanner asks the server for a banner, then either loads the returned HTML into the hidden
 * WebView or, when only external ad info comes back and Google Play services are available, passes
 * loading to an external controller. Outcomes schedule the next load through a single Handler, so
 * only one refresh waits at a time; onPause cancels it and onResume restarts it. Impressions,
 * clicks and external results are sent with the configuration after its device info is refreshed,
 * and a listener hears of loads, errors and clicks.
 */
package com.evvavo.sdk.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evvavo.sdk.android.Ads;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.DialogShower;
import com.evvavo.sdk.android.IBannerViewListener;
import com.evvavo.sdk.android.datasource.AsyncCall;
import com.evvavo.sdk.android.datasource.ICallbackResponse;
import com.evvavo.sdk.android.datasource.responce.BannerResponse;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.datasource.server.ExternalBannerStatus;
import com.evvavo.sdk.android.utils.BannerUtils;
import com.evvavo.sdk.android.utils.GooglePlayUtils;
import com.evvavo.sdk.android.view.thirdParty.ExternalAdListener;
import com.evvavo.sdk.android.view.thirdParty.ExternalBannerController;
import com.evvavo.sdk.android.view.thirdParty.ExternalBannerFactory;

/**
 * Base class for EvvaVo Mobile SDK banner
 */
public class BaseBannerView extends FrameLayout {
    /**
     * Built in init on the thread that creates the view and used only for the refresh runnable,
     * which lets reloadBannerIfIsUpdatable clear it with removeCallbacksAndMessages(null).
     */
    Handler handler;

    /**
     * Both WebViews fill the frame; every path in this class leaves at most one of them visible.
     */
    WebView mWebView_1 = null;
    WebView mWebView_2 = null;

    boolean update = true;
    /**
     * Index, 1 or 2, of the WebView on screen; getLoadWebView returns the other, so starting at 2
     * makes mWebView_1 the first to load.
     */
    int currentWebView = 2;

    /**
     * Count of getBanner calls still waiting for a response; only the response whose decrement
     * brings it to zero is acted on. Example: two quick loads raise it to 2, the first response to
     * arrive drops it to 1 and is dropped, the next drops it to 0 and is shown.
     */
    int numberOfRequests = 0;

    /**
     * Starts true, so no refresh can be queued until loadNewBanner or onResume clears it.
     */
    boolean isPaused = true;
    Integer popupAnimationId = null;

    /**
     * Set only from an OK BannerResponse; onResume uses its presence to tell whether a banner has
     * been received before.
     */
    BannerResponse lastBannerResponse = null;
    BannerConfiguration bannerConfiguration;
    /**
     * Built from the first external entry of the first response that needs it, then reused for
     * later responses.
     */
    ExternalBannerController externalBannerController;

    private IBannerViewListener bannerViewListener;

    public BaseBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only an Activity context is accepted; for any other, an alert is shown and init is
        // skipped, so the handler, both WebViews and bannerConfiguration stay null.
        if (!(context instanceof Activity))
            DialogShower.showAlertDialog("Use activity context! Read documentation.", getContext());
        else
            init((Activity) context);
    }

    public BaseBannerView(Context context) {
        super(context);

        // Same context check as the two-argument constructor.
        if (!(context instanceof Activity))
            DialogShower.showAlertDialog("Use activity context! Read documentation.", getContext());
        else
            init((Activity) context);
    }

    public Integer getPopupAnimationId() {
        return popupAnimationId;
    }

    public void setPopupAnimationId(Integer popupAnimationId) {
        this.popupAnimationId = popupAnimationId;
    }

    /**
     * Sets the default 320x50 standard banner, adds both WebViews at full size and hides them; no
     * banner is requested here.
     */
    private void init(Activity activity) {
        handler = new Handler();

        bannerConfiguration = new BannerConfiguration();
        bannerConfiguration.setBannerSize(BannerSize.BANNER_SIZE_320x50);
        bannerConfiguration.setBannerType(BannerType.STANDARD);

        mWebView_1 = new WebView(activity);
        mWebView_2 = new WebView(activity);
        addView(mWebView_1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mWebView_2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initWebView(mWebView_1, activity);
        initWebView(mWebView_2, activity);

        setBannerInvisible();
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    private WebView getCurrentWebView() {
        return currentWebView == 1 ? mWebView_1 : mWebView_2;
    }

    /**
     * Returns the WebView that is not on screen, which is where the next banner loads; with
     * currentWebView at 2 this is mWebView_1.
     */
    final WebView getLoadWebView() {
        return currentWebView == 1 ? mWebView_2 : mWebView_1;
    }

    /**
     * currentWebView is set to the other index so getLoadWebView returns the finished view; the
     * finished view is shown and the other hidden, and the index is then flipped so the shown view
     * becomes current.
     */
    protected void switchWebView(WebView webView) {
        if (webView == mWebView_1)
            currentWebView = 2;
        else if (webView == mWebView_2)
            currentWebView = 1;

        // Example: mWebView_1 finishes while 2 is current, so the index becomes 2, mWebView_1 is
        // shown and mWebView_2 hidden, then the index flips to 1 and mWebView_1 is current.
        final WebView loadWebView = getLoadWebView();
        loadWebView.setVisibility(VISIBLE);
        getCurrentWebView().setVisibility(GONE);
        loadWebView.post(new Runnable() {
            @Override
            public void run() { // keep redrawing the shown view every second while the activity is alive
                loadWebView.invalidate();
                if (!((Activity) loadWebView.getContext()).isFinishing())
                    loadWebView.postDelayed(this, 1000);
            }
        });

        getCurrentWebView().invalidate();

        if (currentWebView == 1)
            currentWebView = 2;
        else
            currentWebView = 1;

        notifyOnBannerLoaded();
    }

    /**
     * Returns true here, so the visibility checks in this class rest on isShown(); subclasses may
     * override it to narrow them.
     */
    protected boolean isOnScreen() {
        return true;
    }

    /**
     * Sends an impression only while the view is shown, with device info refreshed just before;
     * the response is ignored.
     */
    protected void postImpression() {
        if (isShown() && isOnScreen()) {
            bannerConfiguration.update(getContext());
            AsyncCall.instance.impression(bannerConfiguration, getContext(), new ICallbackResponse() {
                @Override
                public void onResponse(BaseResponse response) {
                }
            });
        }
    }

    /**
     * Both WebViews get this setup, with a client that sends finished page loads to onViewLoaded
     * and link navigations to onViewClicked.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(WebView webView, Context context) {
        webView.setScrollContainer(false);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // A failure to enable JavaScript is only logged and the rest of the setup still runs.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception ex) {
            Log.e(Ads.getTag(), ex.getMessage());
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                AdsLogger.Log(String.format("banner loaded in web view: %s", url));
                // Fires for each finished load, including the HTML given to loadData, and that is
                // what triggers the swap.
                onViewLoaded(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                AdsLogger.Log(String.format("webview load error %s %s %s", errorCode, description, failingUrl));
            }

            // Returning true stops the WebView from navigating, so the banner stays in place and
            // the link is handled by onViewClicked.
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                onViewClicked(view, url);
                return true;
            }
        });
    }

    public BannerResponse getLastBannerResponse() {
        return lastBannerResponse;
    }

    public void setBannerViewListener(IBannerViewListener listener) {
        bannerViewListener = listener;
    }

    public void notifyOnBannerLoaded() {
        if (bannerViewListener != null)
            bannerViewListener.onBannerLoaded();
    }

    public void notifyOnBannerLoadError(BaseResponse response) {
        if (bannerViewListener != null)
            bannerViewListener.onBannerLoadError(response);
    }

    public void notifyOnBannerClick() {
        if (bannerViewListener != null)
            bannerViewListener.onBannerClick();
    }

    /**
     * The place id is stored as the configuration's banner id.
     */
    public String getPlaceId() {
        return bannerConfiguration.getBannerId();
    }

    public void setPlaceId(String placeId) {
        bannerConfiguration.setBannerId(placeId);
    }

    /**
     * Clears the pause flag first so that the refresh scheduled after the response is allowed to
     * queue.
     */
    public void loadNewBanner() {
        isPaused = false;
        loadBanner();
    }

    /**
     * Any non-null tag marks a view as clicked; setClicked stores Boolean.TRUE or null.
     */
    private boolean isClicked(View view) {
        return view.getTag() != null;
    }

    final void setClicked(View view, boolean clicked) {
        view.setTag(clicked ? Boolean.TRUE : null);
    }

    public BannerSize getBannerSize() {
        return bannerConfiguration.getBannerSize();
    }

    public void setBannerSize(BannerSize bannerSize) {
        bannerConfiguration.setBannerSize(bannerSize);
    }

    final void setBannerInvisible() {
        mWebView_1.setVisibility(GONE);
        mWebView_2.setVisibility(GONE);
    }

    /**
     * Requests a banner with fresh device info; the callback picks an HTML banner, an external ad
     * or an error, and every outcome queues the next load except a banner whose refresh interval
     * is zero or less.
     */
    final void loadBanner() {
        numberOfRequests++;

        bannerConfiguration.update(getContext());

        AsyncCall.instance.getBanner(bannerConfiguration, getContext(), new ICallbackResponse() {
            @Override
            public void onResponse(final BaseResponse response) {
                if (--numberOfRequests != 0) {
                    // a newer request is pending, so this response is not shown
                    if (response.responseStatus.equals("OK")) {
                        if (response instanceof BannerResponse) {
                            AdsLogger.Log("Don't load banner in web view (another request in queue)!");
                        }
                    }

                    return;
                }

                // Only an OK status on a BannerResponse is displayed, and its token is kept in the
                // configuration for later calls.
                if (response.responseStatus.equals("OK") && response instanceof BannerResponse) {
                    lastBannerResponse = (BannerResponse) response;
                    bannerConfiguration.setToken(lastBannerResponse.token);

                    // HTML path: the banner loads into the hidden WebView, whose click mark is
                    // cleared so the first click on the new banner is reported; the swap happens
                    // later in onViewLoaded.
                    if (((BannerResponse) response).banner != null) {

                        final WebView webView = getLoadWebView();
                        setClicked(webView, false);
                        webView.clearView();

                        webView.loadData(lastBannerResponse.banner.getHtml(), "text/html; charset=UTF-8", "UTF-8");
                        AdsLogger.Log(String.format("started to load banner in web view: %s", lastBannerResponse.banner.getHtml()));

                        // The refresh is queued when loading starts, not when the page finishes;
                        // an interval of zero or less queues none.
                        int refreshInterval = lastBannerResponse.banner.getRefreshInterval();
                        if (refreshInterval > 0)
                            reloadBannerIfIsUpdatable(refreshInterval);
                    } else if (((BannerResponse) response).externalBannerInfo != null && ((BannerResponse) response).externalBannerInfo.length > 0 && GooglePlayUtils.isGooglePlayServicesAvailable(getContext())) {
                        // Reached only with no HTML banner, at least one external entry and Google
                        // Play services available; only the first entry is used.
                        if (externalBannerController == null)
                            externalBannerController = ExternalBannerFactory.createBannerController(BaseBannerView.this, (((BannerResponse) response).externalBannerInfo[0]));
                        // If no controller can be built, the load counts as an error and is
                        // retried after the default interval.
                        if (externalBannerController == null) {
                            AdsLogger.Log("BannerFactory returned null.");
                            notifyOnBannerLoadError(response);
                            reloadBannerIfIsUpdatable(Ads.DEFAULT_REFRESH);
                        } else {
                            // Each outcome is reported to the server under the first entry's
                            // network; on success both WebViews are hidden so no HTML banner
                            // shows, and an impression is posted.
                            externalBannerController.loadBanner(new ExternalAdListener() {
                                @Override
                                public void onReceiveAd(ExternalBannerController bannerController) {
                                    mWebView_1.setVisibility(View.GONE);
                                    mWebView_2.setVisibility(View.GONE);

                                    bannerConfiguration.update(getContext());

                                    AsyncCall.instance.externalReport(((BannerResponse) response).externalBannerInfo[0].getNetwork(), ExternalBannerStatus.OK, bannerConfiguration, getContext(), new ICallbackResponse() {
                                        @Override
                                        public void onResponse(BaseResponse externalReportResponse) {
                                        }
                                    });
                                    postImpression();
                                    notifyOnBannerLoaded();
                                }

                                @Override
                                public void onFailedToReceiveAd(ExternalBannerController bannerController) {

                                    bannerConfiguration.update(getContext());

                                    AsyncCall.instance.externalReport(((BannerResponse) response).externalBannerInfo[0].getNetwork(), ExternalBannerStatus.ERROR, bannerConfiguration, getContext(), new ICallbackResponse() {
                                        @Override
                                        public void onResponse(BaseResponse externalReportResponse) {
                                        }
                                    });

                                    // A failed external ad is reported and passed to the listener,
                                    // but no retry is queued here; the refresh queued after
                                    // loadBanner still applies.
                                    notifyOnBannerLoadError(response);
                                }

                                @Override
                                public void onClick(ExternalBannerController bannerController) {

                                    bannerConfiguration.update(getContext());

                                    AsyncCall.instance.click(bannerConfiguration, getContext(), new ICallbackResponse() {
                                        @Override
                                        public void onResponse(BaseResponse clickResponse) {
                                        }
                                    });
                                }
                            });
                            // Uses the first external entry's interval and queues the refresh
                            // right after loading starts, without waiting for onReceiveAd.
                            int refreshInterval = lastBannerResponse.externalBannerInfo[0].getRefreshInterval();
                            if (refreshInterval > 0)
                                reloadBannerIfIsUpdatable(refreshInterval);
                        }
                    } else {
                        // Nothing to show: reported as an error and retried after the default interval.
                        notifyOnBannerLoadError(response);
                        reloadBannerIfIsUpdatable(Ads.DEFAULT_REFRESH);
                    }
                } else {
                    // A non-OK status or a response of another type hides both WebViews, reports
                    // the error and retries after the default interval.
                    setBannerInvisible();
                    notifyOnBannerLoadError(response);
                    reloadBannerIfIsUpdatable(Ads.DEFAULT_REFRESH);
                }

            }
        });
    }


    /**
     * Hides both WebViews and removes every other child, keeping the two WebViews attached for
     * reuse.
     */
    public void clear() {
        mWebView_1.setVisibility(View.GONE);
        mWebView_2.setVisibility(View.GONE);
        int childCount = getChildCount();
        // Backwards, so removing a child does not shift the ones still to be checked.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mWebView_1 && child != mWebView_2) {
                removeView(child);
            }
        }
    }

    /**
     * Cancels any queued refresh first, so only the latest one waits; nothing is queued while
     * paused or with update off. The interval is in seconds: 30 becomes a 30000 ms delay.
     */
    final void reloadBannerIfIsUpdatable(final int refreshInterval) {
        handler.removeCallbacksAndMessages(null);
        if (!isPaused && isUpdate()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the view is not shown when the delay ends, no request is made and the
                    // same wait starts again, so a hidden banner is not refreshed until it shows.
                    if (isShown() && isOnScreen())
                        loadBanner();
                    else
                        reloadBannerIfIsUpdatable(refreshInterval);
                }
            }, refreshInterval * 1000);
        }
    }

    /**
     * Drops the queued refresh; a response already in flight still updates the banner, but
     * isPaused stops it from queuing another.
     */
    public void onPause() {
        isPaused = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * With a banner received earlier, a refresh is queued with no delay and runs once the view is
     * shown; before that, nothing is queued.
     */
    public void onResume() {
        isPaused = false;
        if (lastBannerResponse != null)
            reloadBannerIfIsUpdatable(0);
    }

    public void onDestroy() {

    }

    /**
     * Runs when either WebView finishes a page: other children are removed, the finished view is
     * swapped in, and an impression is posted a second later if the view is still shown.
     */
    protected void onViewLoaded(final WebView view, String url) {
        clear();
        switchWebView(view);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                postImpression();
            }
        }, 1000);
    }

    /**
     * Each click notifies the listener and opens the link, but only the first click since the
     * banner was loaded is reported to the server; loadBanner resets the mark.
     */
    protected void onViewClicked(WebView view, String url) {
        notifyOnBannerClick();
        BannerUtils.openBannerLink(url, getContext());
        if (isClicked(view))
            AdsLogger.Log("Too many clicks on the unrefreshed banner");
        else {
            setClicked(view, true);

            // The server report is also skipped when BannerUtils.isExceptionFound() is true after
            // the link was opened.
            if (!BannerUtils.isExceptionFound()){
                bannerConfiguration.update(getContext());
                AsyncCall.instance.click(bannerConfiguration, getContext(), new ICallbackResponse() {
                    @Override
                    public void onResponse(BaseResponse response) {
                    }
                });
            }
        }
    }
}
