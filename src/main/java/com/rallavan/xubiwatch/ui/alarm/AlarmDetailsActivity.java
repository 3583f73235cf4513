/*
 * Shows one alarm's header (level, time and reason) above a paged list of the sign readings behind
 * it. The alarm arrives one of two ways. With an id extra, getModelData fetches the header and
 * getDataList fetches page 1 straight away. Without one, a sticky AlarmModel on EventBus fills the
 * header and supplies the id before the first list request. Each page is appended to mSignsModels
 * and the adapter is rebound to the whole list. Only load-more is enabled, and every request shows
 * a non-cancelable wait dialog.
 */
package com.rallavan.xubiwatch.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridevex.base.widget.commonadapter.RecyclerAdapter;
import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.alarm.AlarmModel;
import com.rallavan.xubiwatch.model.alarm.SignsModel;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述: 报警详情
 */
public class AlarmDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.srl_alarm)
    SmartRefreshLayout mSrlAlarm;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    
    /**
     * Set either by the network response or by the sticky event, whichever arrives; each arrival
     * redraws the header.
     */
    private AlarmModel mAlarmModel;
    /**
     * The alarm's id, sent to the list endpoint as warningId.
     */
    private String id;
    private String userId;
    
    /**
     * Holds every page received so far, in arrival order.
     */
    private List<SignsModel> mSignsModels;
    
    private int pageNum = 1;
    /**
     * 30 readings per page; also the initial capacity of mSignsModels.
     */
    private final int pageSize = 30;
    
    private RecyclerAdapter<SignsModel> mAdapter;
    
    public static void toActivity(Context context, String id, String userId) {
        context.startActivity(new Intent(context, AlarmDetailsActivity.class)
                .putExtra("id", id)
                .putExtra("userId", userId));
    }
    
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("报警信息");
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            userId = getIntent().getStringExtra("userId");
        }
        mSignsModels = new ArrayList<>(pageSize);
        // Registration comes before the requests, and because the subscriber is sticky, an
        // AlarmModel posted earlier is delivered now.
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(id)) {
            getModelData();
            getDataList();
        }
    }
    
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(AlarmModel data) {
        mAlarmModel = data;
        initView();
        if (TextUtils.isEmpty(id)) {
            id = mAlarmModel.getId();
            getDataList();
        }
    }
    
    /**
     * Type "2" gets the important icon and color, and any other type the common ones. Anomaly type
     * "1" reads as continuous, "2" as interval, and anything else as other. This runs on every
     * header arrival, so the load-more setup below is applied again each time.
     */
    private void initView() {
        mTvLevel.setText(AlarmComm.getAlarmText(mAlarmModel.getType()));
        if (TextUtils.equals("2", mAlarmModel.getType())) {
            mIvIcon.setImageResource(R.mipmap.alarm_important_icon);
            mTvLevel.setTextColor(0xFFE10000);
        } else {
            mIvIcon.setImageResource(R.mipmap.alarm_commonly_icon);
            mTvLevel.setTextColor(0xFFE18400);
        }
        mTvTime.setText(mAlarmModel.getCreateTime());
        if (TextUtils.equals(mAlarmModel.getAnomalyType(), "1")) {
            mTvReason.setText("连续告警");
        } else if (TextUtils.equals(mAlarmModel.getAnomalyType(), "2")) {
            mTvReason.setText("间隔告警");
        } else {
            mTvReason.setText("其他告警");
        }
        
        mSrlAlarm.setOnLoadMoreListener(layout -> {
            pageNum++;
            getDataList();
            // The loading indicator is closed after a 500 ms delay, whether or not the response
            // has arrived.
            layout.finishLoadMore(500);
        });
        // Refresh is off because pages are only ever appended to mSignsModels.
        mSrlAlarm.setEnableRefresh(false);
        mSrlAlarm.setEnableAutoLoadMore(true);
        mSrlAlarm.setEnableLoadMore(true);
    }
    
    /**
     * The first call builds the adapter around the given list. Later calls clear it and re-add the
     * whole accumulated list, not just the new page.
     */
    private void initRecyclerView(List<SignsModel> signsModels) {
        if (mAdapter == null) {
            mAdapter = new RecyclerAdapter<SignsModel>(R.layout.layout_item_alarm_details, signsModels) {
                @Override
                protected void onBindData(RecyclerViewHolder holder, int position, SignsModel item) {
                    holder.setText(R.id.tv_time, item.getMeasurementTime())
                            .setText(R.id.tv_sign, AlarmComm.getSigns(item.getSignsType()))
                            .setText(R.id.tv_value, item.getSignsValue())
                            .setText(R.id.tv_result, AlarmComm.getSignsFlag(item.getSignsFlag()))
                            .setTextColor(R.id.tv_result, getTextColor(item.getSignsFlag()));
                }
                
                // Flags "1" and "-1" share one color, "0" has its own, and any other value gets a
                // default color.
                private int getTextColor(String item) {
                    switch (item) {
                        case "1":
                        case "-1":
                            return 0xFFFF6633;
                        case "0":
                            return 0xFF669933;
                        default:
                            return 0xFF727272;
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.clear();
            mAdapter.addItems(signsModels);
        }
    }
    
    @Override
    protected int setLayout() {
        return R.layout.activity_alarm_details;
    }
    
    /**
     * Fetches the alarm header by id; the wait dialog is dismissed on both success and error.
     */
    private void getModelData() {
        RxHttp.get("/app/anomaly/getWarningById")
                .add("id", id)
                .asResponse(AlarmModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    mAlarmModel = data;
                    initView();
                    WaitDialog.dismiss();
                }, (OnError) info -> {
                    info.show();
                    WaitDialog.dismiss();
                });
    }
    
    private void getDataList() {
        RxHttp.get("/app/anomaly/warningDetailList")
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("warningId", id)
                .add("userId", userId)
                .asResponseList(SignsModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // A page shorter than 30 is taken as the last one, so 12 readings disable
                    // load-more. An empty page also steps pageNum back.
                    if (data.size() < pageSize) {
                        mSrlAlarm.setEnableLoadMore(false);
                        if (data.isEmpty()) {
                            pageNum--;
                        }
                    }
                    mSignsModels.addAll(data);
                    initRecyclerView(mSignsModels);
                    WaitDialog.dismiss();
                }, (OnError) info -> {
                    // On failure pageNum is stepped back only above 1, so the page that failed is
                    // requested again next time.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    info.show();
                    WaitDialog.dismiss();
                });
    }
}
