/*
 * An abstract LinearLayout that leaves update to subclasses; the constructors just pass to
 * LinearLayout, and the second also carries XML attributes.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class UpdatedLayout extends LinearLayout implements ContentUpdater {
    public UpdatedLayout(Context context) {
        super(context);
    }

    public UpdatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
