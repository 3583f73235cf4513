/*
 * Extends SwipeRefreshLayout with load-more for the first RecyclerView among its direct children.
 * Refresh gestures are forwarded to the registered listener. On layout, the RecyclerView is cached
 * and a scroll listener is added that records the scroll direction. On each scroll-state change it
 * calls onLoadMore when the last item shows, the last scroll moved down the list, and no load or
 * refresh is running. setLoading shares the isLoading flag and shows or removes the LeGaoAdapter
 * footer; callers must call setLoading(false) after a load to allow the next one.
 */
package com.yc.legaolibrary.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yc.legaolibrary.LeGaoAdapter;

@SuppressWarnings("all")
public class RefreshLayout extends SwipeRefreshLayout {

    //子控件 RecyclerView
    private RecyclerView mRecyclerView;

    //下拉刷新和上拉加载的回调接口
    private OnRefreshAndLoadMoreListener mOnLoadListener;

    //是否在向上滑动
    private boolean isPullUp = false;
    //加载状态
    private boolean isLoading = false;


    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once, so refreshes always route through mOnLoadListener, which may be set or
        // replaced later; while it is null the callback is dropped.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnLoadListener != null) {
                    mOnLoadListener.onRefresh();
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //找到子控件中的 RecyclerView 并监听其滚动
        if (mRecyclerView == null) {
            // The null check above means the listener is added once despite repeated layout
            // passes; if no RecyclerView child exists, the search repeats on every layout.
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) childAt;
                    // The scroll listener is attached on every API level so load-more fires on its
                    // own.
                        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // Checked on each scroll-state change, such as when a fling
                                // settles, not on every scrolled pixel.
                                if (canLoad()) {
                                    loadData();
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // dy > 0 means the content moved toward later items, and only the
                                // last onScrolled call counts.
                                isPullUp = dy > 0;
                            }
                        });
                    // Only the first RecyclerView child is used.
                    break;
                }
            }
        }
    }

    /**
     * 触发上拉加载
     */
    private void loadData() {
        // With no listener nothing happens and isLoading stays false.
        if (mOnLoadListener != null) {
            // The flag is set before the callback so that further state changes during the load
            // fail canLoad and do not call onLoadMore again.
            setLoading(true);
            //回调上拉加载的方法
            mOnLoadListener.onLoadMore();
        }
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        // Reads the RecyclerView cached by onLayout, so it is meant for calls after the first
        // layout pass. With an adapter other than LeGaoAdapter, only the flag changes and no
        // footer is shown.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter instanceof LeGaoAdapter) {
            LeGaoAdapter leGaoAdapter = (LeGaoAdapter) adapter;
            if (this.isLoading) {
                leGaoAdapter.addFooterView();
            } else {
                leGaoAdapter.removeFooterView();
            }
        }
    }

    /**
     * 判断是否滚动到底部，在向上滑动、不处于加载状态且不在刷新的时候，则可以加载数据
     */
    private boolean canLoad() {
        // Example: at the last item after a downward scroll, with no load or refresh running, all
        // four conditions hold and a load starts. If any one fails, such as a refresh in progress,
        // no load starts.
        return isBottom() && !isLoading && isPullUp && !isRefreshing();
    }

    private boolean isBottom() {
        // No RecyclerView or no adapter yet counts as not at the bottom.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null){
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager){
                // GridLayoutManager extends LinearLayoutManager and takes this branch. With no
                // items, findLastVisibleItemPosition gives NO_POSITION (-1), which equals 0 - 1,
                // so an empty list counts as the bottom.
                return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == mRecyclerView.getAdapter().getItemCount() - 1;
            }else if (layoutManager instanceof StaggeredGridLayoutManager){
                int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                if (lastPositions != null){
                    // The largest position over all spans is compared. With 10 items it must show position 9.
                    int maxPosition = -1;
                    for (int position : lastPositions) {
                        maxPosition = Math.max(maxPosition, position);
                    }
                    return maxPosition == mRecyclerView.getAdapter().getItemCount() - 1;
                }
            }else{
                // Other layout managers are only logged and fall through to false, so load-more
                // never fires for them.
                Log.e("RefreshLayout ","暂时没有处理这种LayoutManager");
            }
        }
        return false;
    }


    /**
     * Replacing the listener affects both callbacks at once; null turns off refresh forwarding and
     * load-more.
     */
    public void setOnLoadListener(OnRefreshAndLoadMoreListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

}
