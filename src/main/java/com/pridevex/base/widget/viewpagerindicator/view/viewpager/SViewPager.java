package com.pridevex.base.widget.viewpagerindicator.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.pridevex.base.widget.viewpager.ScrollViewPager;

/**
 * The indicator library's ViewPager whose swiping can be turned off: the same as ScrollViewPager.
 */
public class SViewPager extends ScrollViewPager {

    public SViewPager(Context context) {
        super(context);
    }

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
