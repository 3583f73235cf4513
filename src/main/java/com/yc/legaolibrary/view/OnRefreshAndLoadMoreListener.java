/*
 * Callbacks RefreshLayout invokes for pull-to-refresh and for reaching the end of the list.
 */
package com.yc.legaolibrary.view;

public interface OnRefreshAndLoadMoreListener {

    void onRefresh();

    void onLoadMore();

}
