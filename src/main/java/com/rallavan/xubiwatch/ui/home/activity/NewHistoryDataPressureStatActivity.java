/*
 * Fills a RecyclerView through a LeGaoAdapter with rows produced by
 * HistoryDataPressureStatPresenter plus generated Template6Model rows. A custom RefreshLayout is
 * attached: load-more appends a freshly built copy of the same rows after two seconds, and refresh
 * only shows a toast and stops the indicator. The presenter is created before initView because
 * building the rows calls it. Views are found with findViewById rather than a binding class.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.TitleBar;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.ui.home.presenter.HistoryDataPressureStatPresenter;
import com.yc.legaolibrary.LeGaoAdapter;
import com.yc.legaolibrary.LeGaoModel;
import com.yc.legaolibrary.model.Template6Model;
import com.yc.legaolibrary.view.OnRefreshAndLoadMoreListener;
import com.yc.legaolibrary.view.RefreshLayout;

import java.util.ArrayList;

public class NewHistoryDataPressureStatActivity extends BaseActivity {

    private HistoryDataPressureStatPresenter mPresenter;

    /**
     * Created with the activity, so the adapter exists before the listener and the RecyclerView
     * use it.
     */
    private LeGaoAdapter mAdapter = new LeGaoAdapter();

    private LinearLayout mLlSelectTime;
    private TextView mTvSearchDay;
    private View mLineDay;
    private TextView mTvSearchWeek;
    private View mLineWeek;
    private ImageView mIvDatePrevious;
    private TextView mTvDate;
    private ImageView mIvDateNext;
    private TextView mTvRealTime;
    private RoundTextView mTvChange;
    private RecyclerView mRecyclerView;
    private TitleBar mTitleBar;


    @Override
    protected int setLayout() {
        return R.layout.new_activity_history_data_pressure_stat;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Must precede initView, whose call to getLeGaoModels uses mPresenter.
        mPresenter = new HistoryDataPressureStatPresenter(this);
        initView();
        initTitleBar();
    }

    private void initView() {
        mLlSelectTime = (LinearLayout) findViewById(R.id.ll_select_time);
        mTvSearchDay = (TextView) findViewById(R.id.tv_search_day);
        mLineDay = findViewById(R.id.line_day);
        mTvSearchWeek = (TextView) findViewById(R.id.tv_search_week);
        mLineWeek = findViewById(R.id.line_week);
        mIvDatePrevious = (ImageView) findViewById(R.id.iv_date_previous);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mIvDateNext = (ImageView) findViewById(R.id.iv_date_next);
        mTvRealTime = (TextView) findViewById(R.id.tv_real_time);
        mTvChange = (RoundTextView) findViewById(R.id.tv_change);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // A local variable, captured by the listener below to clear its own loading and refreshing
        // flags.
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnLoadListener(new OnRefreshAndLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Toastor().showToast("onLoadMore!!!!");
                // Runs on the UI thread after 2000 ms, appends 57 more rows, then ends the loading
                // state. Until setLoading(false), the layout reports it is still loading.
                HandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.addData(getLeGaoModels());
                        refreshLayout.setLoading(false);
                    }
                }, 2000L);
            }

            @Override
            public void onRefresh() {
                new Toastor().showToast("下拉!!!!");
                // Ends the pull gesture at once without reloading or replacing any data.
                refreshLayout.setRefreshing(false);
            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);

        // 数据源
        ArrayList<LeGaoModel> list = getLeGaoModels();
        mAdapter.setData(list);

    }

    /**
     * Returns a new list of 57 entries on each call: title rows 3 for arguments 1 to 4, rows 4, 5
     * and 6 for argument 1, and 50 Template6Model rows. Row 6 comes last.
     */
    private ArrayList<LeGaoModel> getLeGaoModels() {
        ArrayList<LeGaoModel> list = new ArrayList<>();

        list.add(mPresenter.getTitleRow3(1));
        list.add(mPresenter.getTitleRow3(2));
        list.add(mPresenter.getTitleRow3(3));
        list.add(mPresenter.getTitleRow3(4));

        list.add(mPresenter.getTitleRow4(1));
        list.add(mPresenter.getTitleRow5(1));

        for (int i = 0; i < 50; i++) {
            // For i = 3 the row holds "1,3", "2", "3" and "43".
            Template6Model template6Model = new Template6Model("1," + i, "2", "3", "4" + i);
            list.add(template6Model);
        }

        list.add(mPresenter.getTitleRow6(1));
        return list;
    }


    /**
     * Has an empty body, so the call in onCreated sets no title. It takes no arguments, unlike the
     * initTitleBar(String) calls in the other activities.
     */
    public void initTitleBar() {

    }

}
