/*
 * Shows a paged list of health tips from /app/tips/list in a RecyclerView wrapped by a
 * SmartRefreshLayout. Pull-to-refresh resets pageNo to 1 and replaces the list, while load-more
 * requests the current pageNo and appends. getData advances pageNo and enables load-more only when
 * a full page arrives, so refresh and load-more share that counter. The empty view's TextView
 * reports loading, empty and failed states, and tapping a row opens WebActivity. initView relies
 * on the bound views, so it runs from onCreated.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridevex.base.utils.BtnClickUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.database.model.HealthTipModel;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.ui.home.adapter.HealthTipListAdapter;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class HealthTipListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private HealthTipListAdapter mAdapter;
    private TextView mTvEmpty;

    /**
     * One-based number of the next page to request. It is reset by refresh and raised only after a
     * full page.
     */
    private int pageNo = 1;
    /**
     * Rows per request, and also the threshold that decides whether another page may exist.
     */
    private int pageSize = 10;

    @Override
    protected int setLayout() {
        return R.layout.activity_health_tip_list;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("健康小贴士");
        initView();
    }


    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new HealthTipListAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setEmptyView(R.layout.layout_empty_view);
        // The empty view must be set before getEmptyLayout is read here, otherwise there is no
        // layout to search.
        mTvEmpty = mAdapter.getEmptyLayout().findViewById(R.id.tv_empty);
        // Load-more stays off until a response fills a whole page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeated taps on the same view id in quick succession are ignored.
            if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                return;
            }
            HealthTipModel healthTipModel = (HealthTipModel) adapter.getData().get(position);
            // The page address is the item's url with its id appended directly, with no separator
            // added.
            WebActivity.startActivity(mActivity, healthTipModel.getUrl() + healthTipModel.getId());

        });
        refresh();
    }

    private void refresh() {
        pageNo = 1;
        mTvEmpty.setText("加载中...");
        getData(true);
    }

    private void loadMore() {
        getData(false);
    }

    /**
     * The refresh flag decides whether results replace or extend the adapter data, which spinner
     * is finished, and whether the empty text changes.
     */
    private void getData(boolean refresh) {
        RxHttp.get("/app/tips/list")
                .add("pageNum", pageNo)
                .add("pageSize", pageSize)
                .add("sortName", 6)
                .add("sortType", 1)
                .asResponseList(HealthTipModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs on the main thread after success or error, so the matching
                    // spinner always stops.
                    if (refresh) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    if (refresh && list.size() == 0) {
                        mTvEmpty.setText("暂无数据");
                    }
                    // With pageSize 10, page 1 returning 10 rows makes pageNo 2 and enables
                    // load-more. Page 2 returning 4 rows leaves pageNo at 2 and disables it. A
                    // last page of exactly 10 rows still enables one more request, which returns
                    // nothing.
                    if (list.size() >= pageSize) {
                        pageNo++;
                        mRefreshLayout.setEnableLoadMore(true);
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                    if (refresh) {
                        mAdapter.setList(list);
                    } else {
                        // Appends at the current end so existing rows keep their positions.
                        mAdapter.addData(mAdapter.getData().size(), list);
                    }
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    // A failed load-more leaves the rows and pageNo as they were, so the next
                    // load-more asks for the same page again.
                    if (refresh) {
                        mTvEmpty.setText("加载失败，请重试");
                    }
                });
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HealthTipListActivity.class));
    }


}
