/*
 * Screen that lists one user's sleep blanket reports, loaded from the server in pages of pageSize.
 * onCreated reads the user id, builds the list and requests the first page. After that, the
 * adapter's load-more module calls the same request for each later page. pageNum is the only
 * paging state: the success handler advances it and decides whether more pages exist, and the
 * error handler leaves it as it is.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.SleepBlanketReportListModel;
import com.rallavan.xubiwatch.ui.home.adapter.SleepBlanketReportListAdapter;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * Sleep reports of the user passed under "userId" (own or another user's, from the report tab),
 * one row per report time, loaded page by page as the list scrolls.
 */
public class SleepBlanketReportListActivity extends BaseActivity {
    private SleepBlanketReportListAdapter mAdapter;
    private TextView mTvEmpty;
    private String userId;

    /**
     * The page to ask for next. It advances only after a page arrives, so a failed request asks
     * for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected int setLayout() {
        return R.layout.activity_sleep_blanket_report_list;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        // Without a user id there is nothing to request, so the screen shows an error toast and
        // closes before any view is set up.
        if (TextUtils.isEmpty(userId)) {
            new Toastor().showToast("页面信息错误");
            finish();
            return;
        }
        initTitleBar("睡眠报告");

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new SleepBlanketReportListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_empty_view);
        // The empty view's text serves as a status line. It reads loading now, and later either no
        // data or a load failure.
        mTvEmpty = mAdapter.getEmptyLayout().findViewById(R.id.tv_empty);
        mTvEmpty.setText("加载中...");

        // Scrolling to the end runs the same request again, and pageNum tells it which page to
        // fetch.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getSleepBlanketHistoryData());
        getSleepBlanketHistoryData();
    }

    private void getSleepBlanketHistoryData() {
        // The JSON body carries userId, pageNum and pageSize. Results are handled on the main
        // thread, and the wait dialog is dismissed after both success and error. RxLife ties the
        // subscription to this screen's lifecycle.
        RxHttp.postJson("/app/physical/listSleepBlankeReport")
                .add("userId", userId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponseList(SleepBlanketReportListModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Only the first page covers the screen with a wait dialog.
                    if (pageNum == 1) {
                        WaitDialog.show(mActivity, "获取中...").setCancelable(false);
                    }
                })
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    // Page 1 replaces the list, which also covers a first load that is being
                    // retried. Later pages are appended.
                    if (pageNum == 1) {
                        mAdapter.setList(list);
                        if (list.size() == 0) {
                            mTvEmpty.setText("暂无数据");
                        }
                    } else {
                        mAdapter.addData(list);
                    }
                    // pageNum advances only here, after the page is already in the adapter.
                    pageNum++;
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    // A short page is the last one.
                    if (list.size() < pageSize) {
                        // With pageSize 10, a reply of 7 rows ends paging. A reply of exactly 10
                        // keeps load-more on, even if the next page turns out to be empty.
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    // Only a failed first page changes the empty text. A failed later page keeps
                    // the rows already shown and marks load-more as failed.
                    if (pageNum == 1) {
                        mTvEmpty.setText("加载失败，请重试");
                    }
                    mAdapter.getLoadMoreModule().loadMoreFail();
                });
    }
}
