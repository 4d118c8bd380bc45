/*
 * A PendingImageView whose getResourceName returns "zee_image_view"; both constructors only
 * delegate to the parent class.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ZeeImageView extends PendingImageView {
    @Override
    protected final String getResourceName() {
        return "zee_image_view";
    }

    public ZeeImageView(Context context) {
        super(context);
    }

    public ZeeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
