/*
 * Gives a TextView the rounded background RoundViewDelegate builds, redrawing it after
 * construction and on every size change.
 */
package com.pridevex.base.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view with a rounded background; see {@link RoundViewDelegate}.
 */
public class RoundTextView extends TextView {
    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built after super so any android:background colour is already on the view for the
        // delegate.
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBgSelector();
    }

    /**
     * The delegate's colour setters redraw the background straight away.
     */
    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Needed for a half-height radius, which uses the height known only after layout.
        delegate.setBgSelector();
    }
}
