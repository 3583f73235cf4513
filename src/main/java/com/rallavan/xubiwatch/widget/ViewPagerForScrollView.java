package com.rallavan.xubiwatch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for use inside a ScrollView: it takes the height of the page being shown and
 * re-measures when another page is selected.
 */
public class ViewPagerForScrollView extends ViewPager {

    public ViewPagerForScrollView(Context context) {
        this(context, null);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        // Pages are laid out side by side, one page width plus margin apart, so a child's left
        // edge tells which page it holds. Before the first layout every left is 0, which is page 0.
        int pageWidth = width - getPaddingLeft() - getPaddingRight() + getPageMargin();
        int currentHeight = 0;
        int maxHeight = 0;
        boolean found = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.isDecor || child.getVisibility() == GONE) continue;
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            maxHeight = Math.max(maxHeight, height);
            int position = pageWidth > 0 ? Math.round((child.getLeft() - getPaddingLeft()) / (float) pageWidth) : 0;
            if (!found && position == getCurrentItem()) {
                currentHeight = height;
                found = true;
            }
        }
        int height = (found ? currentHeight : maxHeight) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
