/*
 * Gives a LinearLayout the rounded background RoundViewDelegate builds, drawing it once the
 * delegate exists and again whenever the size changes.
 */
package com.pridevex.base.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout with a rounded background; see {@link RoundViewDelegate}.
 */
public class RoundLinearLayout extends LinearLayout {
    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate must come after super, since it reads the background android:background has
        // already set.
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A half-height radius comes from the current height, so each new size rebuilds the
        // background.
        delegate.setBgSelector();
    }
}
