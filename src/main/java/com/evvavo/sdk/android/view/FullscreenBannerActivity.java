/*
 * Shows an HTML banner in a fullscreen activity and reports taps and closes back to
 * FullScreenBanner through broadcasts. show passes the HTML in an intent extra, and onCreate
 * builds the layout: a centered WebView with JavaScript enabled and a close button at the top
 * right. Each broadcast is limited to this app's package and carries a random token that
 * isOwnBroadcast checks on the receiving side. preRenderHtml is a separate static helper that only
 * reports when the HTML finishes loading.
 */
package com.evvavo.sdk.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.UUID;

import com.evvavo.sdk.android.Ads;
import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.IFullScreenBannerViewListener;
import com.evvavo.sdk.android.resources.CloseButtons;
import com.evvavo.sdk.android.utils.BannerUtils;

public class FullscreenBannerActivity extends Activity {
	private RelativeLayout fullScreenBannerPopup;
	private WebView webView;
	private ImageView closeButton;
	public static final String ON_CLOSE_BROADCAST = "evvavo_onclose_broadcast";
	public static final String ON_CLICK_BROADCAST = "evvavo_onclick_broadcast";
	private static final String EXTRA_BROADCAST_TOKEN = "evvavo_broadcast_token";
	/**
	 * Generated once when the class loads; senders and receivers in the same process share it, so
	 * a broadcast from elsewhere fails isOwnBroadcast.
	 */
	private static final String BROADCAST_TOKEN = UUID.randomUUID().toString();
	boolean bannerClicked;

	static boolean isOwnBroadcast(Intent intent) {
		return intent != null && BROADCAST_TOKEN.equals(intent.getStringExtra(EXTRA_BROADCAST_TOKEN));
	}

	/**
	 * Setting the package keeps the broadcast inside this app, and the token extra lets the
	 * receivers in FullScreenBanner accept it.
	 */
	private Intent createBroadcast(String action) {
		Intent intent = new Intent(action);
		intent.setPackage(getPackageName());
		intent.putExtra(EXTRA_BROADCAST_TOKEN, BROADCAST_TOKEN);
		return intent;
	}

	/**
	 * Loads the HTML in a WebView that is never attached, just to learn when it renders;
	 * onBannerLoaded fires on the first finished page load, and the WebView is then destroyed.
	 */
	protected static void preRenderHtml(Context context, final IFullScreenBannerViewListener listener,String data){
		WebView dummyWebView = new WebView(context) ;
		dummyWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(listener != null) listener.onBannerLoaded();
				view.destroy();
			}
		});
		dummyWebView.loadData(data, "text/html; charset=UTF-8", "UTF-8");
	}
	
	/**
	 * The HTML travels as the htmlContent extra that onCreate reads back.
	 */
	protected static void show(Context context, String data){
		Intent i = new Intent(context, FullscreenBannerActivity.class);
		i.putExtra("htmlContent", data);
		context.startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        float density = getResources().getDisplayMetrics().density;
        
		fullScreenBannerPopup = new RelativeLayout(this);
		fullScreenBannerPopup.setPadding(0, 0, 0, 0);
		fullScreenBannerPopup.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout webViewWrapper = new RelativeLayout(this);
		fullScreenBannerPopup.addView(webViewWrapper, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The 1-pixel padding over the black background leaves a thin black frame around the
		// WebView.
		webViewWrapper.setPadding(1, 1, 1, 1);
        webViewWrapper.setBackgroundColor(Color.rgb(0, 0, 0));
        webView = new WebView(this);
        webView.setScrollContainer(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
        try{
    		webView.getSettings().setJavaScriptEnabled(true);
        }
        catch(Exception e){
         Log.e(Ads.getTag(),e.getMessage());
        }
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
		        AdsLogger.Log(String.format("banner loaded in web view: %s", url));
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
		        AdsLogger.Log(String.format("webview load error %s %s %s", errorCode,description,failingUrl));
			}
			
			@Override
    	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	        // Only the first link tap sends the click broadcast, so a banner is counted as
    	        // clicked at most once.
    	        if (!bannerClicked){
    	        	bannerClicked = true;
    	        	sendBroadcast(createBroadcast(ON_CLICK_BROADCAST));
    	        }
    	        BannerUtils.openBannerLink(url, FullscreenBannerActivity.this);
    	        // Returning true stops the WebView from navigating, so the banner page stays in
    	        // place while the link opens elsewhere.
    	        return true;
    	    }
        });

		webViewWrapper.addView(webView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams)webView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);

    	webView.loadData(getIntent().getStringExtra("htmlContent"), "text/html; charset=UTF-8", "UTF-8");

		// Sizes are in dp scaled by density; at density 2.0 the button is 72 by 72 pixels with
		// 4-pixel top and right margins.
		int squareSize = (int)(36 * density);
		closeButton = new ImageView(this);
		fullScreenBannerPopup.addView(closeButton, squareSize, squareSize);
        closeButton.setImageBitmap(CloseButtons.load(webViewWrapper.getResources().getDisplayMetrics().densityDpi));
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp.setMargins(0, (int)(2*density), (int)(2*density), 0);
        setContentView(fullScreenBannerPopup);

		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing finishes the activity and sends the close broadcast, which
				// FullScreenBanner passes on as onBannerClose.
				FullscreenBannerActivity.this.finish();
				sendBroadcast(createBroadcast(ON_CLOSE_BROADCAST));
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After a link has opened, returning to this activity closes it; this path does not send
		// the close broadcast.
		if (bannerClicked){
			finish();
		}
	}


}
