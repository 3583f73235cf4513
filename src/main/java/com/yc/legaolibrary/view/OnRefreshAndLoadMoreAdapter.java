/*
 * No-op listener, so callers override only refresh or load-more.
 */
package com.yc.legaolibrary.view;

/**
 * 下拉刷新和上拉加载监听的空实现
 */
public class OnRefreshAndLoadMoreAdapter implements OnRefreshAndLoadMoreListener {


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

}
