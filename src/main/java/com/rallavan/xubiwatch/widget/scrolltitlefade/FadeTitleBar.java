package com.rallavan.xubiwatch.widget.scrolltitlefade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Title bar placed over a scrolling page. With transparency enabled, scroll positions from
 * startY to endY are turned into a value from 0 to 255 (0 above startY, 255 past endY) and passed
 * to the scroller listener, which typically sets the bar's alpha from it.
 */
public class FadeTitleBar extends FrameLayout {
    private boolean transparentEnabled;
    private int startY;
    private int endY;
    private OnScrollerChangeListener scrollerChangeListener;

    public interface OnScrollerChangeListener {
        void onScrollerChange(int scrolledY);
    }

    public FadeTitleBar(Context context) {
        super(context);
    }

    public FadeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransparentEnabled(boolean enabled, int startY, int endY) {
        this.transparentEnabled = enabled;
        this.startY = startY;
        this.endY = endY;
    }

    public void setScrollerChangeListener(OnScrollerChangeListener listener) {
        scrollerChangeListener = listener;
    }

    /**
     * @param scrollY the page's current vertical scroll position in pixels
     */
    public void onScroll(int scrollY) {
        if (!transparentEnabled || scrollerChangeListener == null) return;
        int value;
        if (scrollY <= startY) {
            value = 0;
        } else if (scrollY >= endY) {
            value = 255;
        } else {
            value = (scrollY - startY) * 255 / (endY - startY);
        }
        scrollerChangeListener.onScrollerChange(value);
    }
}
