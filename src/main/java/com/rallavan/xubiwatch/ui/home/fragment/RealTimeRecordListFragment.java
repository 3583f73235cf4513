/*
 * Paged list of one user's real-time records of device type 1, driven by pull-to-refresh and
 * load-more on a SmartRefreshLayout. Both gestures go through getRecordList, where a flag chooses
 * between reloading from the first page and appending. pageNo and the layout's load-more switch
 * are the state the two gestures share. The first load runs from onCreateViewLazy as a refresh,
 * and each reply decides whether another page may be requested.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.utils.BtnClickUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.RealTimeRecordModel;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.ui.home.adapter.RealTimeRecordListAdapter;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * Armband real-time measurement sessions of the user in "SP_ID", newest page first. A row opens
 * the statistics screen in real-time mode for that session.
 */
public class RealTimeRecordListFragment extends BaseFragment {
    private SmartRefreshLayout mRefreshLayout;
    private RealTimeRecordListAdapter mAdapter;
    private TextView mTvEmpty;
    private String userId;

    /**
     * Pages are 1-based. A refresh resets this to 1, and it only advances after a full page.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    public static RealTimeRecordListFragment newInstance(String userId) {
        RealTimeRecordListFragment fragment = new RealTimeRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SP_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_real_time_record_list);
        // The user id comes from the arguments set by newInstance and is sent with every page
        // request.
        userId = getArguments().getString("SP_ID");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new RealTimeRecordListAdapter(mActivity);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_empty_view);
        mTvEmpty = mAdapter.getEmptyLayout().findViewById(R.id.tv_empty);

        // Load-more is turned on only after a full page arrives.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecordList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging from page 1 before reloading.
                pageNo = 1;
                getRecordList(true);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                return;
            }
            RealTimeRecordModel model = mAdapter.getData().get(position);
            // The whole record is passed on, together with the value 1, rather than just a device
            // type.
            HistoryDataPressureStatActivity.startActivity(mActivity, userId, model, 1);
        });

        mTvEmpty.setText("加载中...");
        // The initial load counts as a refresh, so it replaces the list and can set the empty
        // text.
        getRecordList(true);
    }

    /**
     * A refresh replaces the list, a load-more appends to it. A failed load-more keeps pageNo, so
     * the next load-more asks for the same page again.
     */
    private void getRecordList(boolean refresh) {
        // The page, size, user and fixed device type 1 are sent as query parameters, and the reply
        // is handled on the main thread.
        RxHttp.get("/app/real/list")
                .add("pageNum", pageNo)
                .add("pageSize", pageSize)
                .add("userId", userId)
                .add("deviceType", 1)
                .asResponseList(RealTimeRecordModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Closes whichever indicator the gesture started, refresh or load-more, on
                    // both success and error.
                    if (mRefreshLayout == null) return;
                    if (refresh) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                })
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    // A reply that arrives while the host activity is finishing is ignored.
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    // Only an empty refresh reports that there is no data. An empty load-more
                    // leaves the shown rows as they are.
                    if (refresh && list.size() == 0) {
                        mTvEmpty.setText("暂无数据");
                    }
                    // With pageSize 10, a reply of 10 rows moves pageNo from 1 to 2 and enables
                    // load-more. A reply of 6 rows leaves pageNo as it is and disables load-more,
                    // so a short page ends paging.
                    if (list.size() >= pageSize) {
                        pageNo++;
                        mRefreshLayout.setEnableLoadMore(true);
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                    if (refresh) {
                        mAdapter.setList(list);
                    } else {
                        // Inserting at the current size places the new page after the rows already
                        // shown.
                        mAdapter.addData(mAdapter.getData().size(), list);
                    }
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    // A failed refresh shows the failure in the empty text, and the adapter's rows
                    // are left unchanged.
                    if (refresh && mTvEmpty != null) {
                        mTvEmpty.setText("加载失败，请重试");
                    }
                });
    }
}
