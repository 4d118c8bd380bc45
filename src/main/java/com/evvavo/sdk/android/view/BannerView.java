package com.evvavo.sdk.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Class for standard EvvaVo Mobile SDK banner
 */
public class BannerView extends BaseBannerView {

    /**
     * Used when inflated from layout XML; the context must be an Activity, otherwise the base
     * class only shows an alert and no web views are created.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context) {
        super(context);
    }
}
