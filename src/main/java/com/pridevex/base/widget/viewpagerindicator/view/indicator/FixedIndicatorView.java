package com.pridevex.base.widget.viewpagerindicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip of equal-width tabs laid out in one row. The tab views come from the adapter that
 * {@link IndicatorViewPager} sets; the tab of the current page is marked selected, so selector
 * drawables and colours in the tab layout follow it. Tapping a tab shows its page unless the
 * click listener consumes the tap.
 */
public class FixedIndicatorView extends LinearLayout {
    private IndicatorViewPager.IndicatorFragmentPagerAdapter adapter;
    private ViewPager viewPager;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;
    private int currentItem;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Called before a tapped tab is shown. Returning true consumes the tap, and the page stays as
     * it is.
     */
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.onIndicatorItemClickListener = listener;
    }

    void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        updateTabs();
    }

    /**
     * Asks the adapter for every tab again, passing the existing tab views to reuse.
     */
    void updateTabs() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View oldTab = i < getChildCount() ? getChildAt(i) : null;
            View tab = adapter.getViewForTab(i, oldTab, this);
            if (tab != oldTab) {
                if (oldTab != null) {
                    removeViewAt(i);
                }
                addView(tab, i);
            }
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        setCurrentItem(currentItem);
    }

    private void onTabClick(View tab, int position) {
        if (onIndicatorItemClickListener != null && onIndicatorItemClickListener.onItemClick(tab, position)) {
            return;
        }
        setCurrentItem(position);
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Marks the tab at position selected and the others not.
     */
    void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public interface OnIndicatorItemClickListener {
        /**
         * @return true when the tap is consumed and the page must not change
         */
        boolean onItemClick(View clickItemView, int position);
    }
}
