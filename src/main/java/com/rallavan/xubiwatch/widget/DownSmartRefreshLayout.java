package com.rallavan.xubiwatch.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Refresh layout of the chat screens: pulling the message list down loads the older history.
 * Only the pull-down is used, so loading more at the bottom is switched off.
 */
public class DownSmartRefreshLayout extends SmartRefreshLayout {

    public DownSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public DownSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableRefresh(true);
        setEnableLoadMore(false);
        setEnableAutoLoadMore(false);
    }
}
