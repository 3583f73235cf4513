/*
 * Lists one user's abnormal-reading records for a single day, paged from /app/abnormal/list.
 * referenceTimer picks the day: it is shown in mTvTime and sent as a 00:00:00–23:59:59 range. The
 * arrow buttons move it by one day, cannot go past the end of today, and restart paging. getData
 * serves both refresh, which replaces the list, and load-more, which appends; pageNum and the
 * load-more switch follow the size of each result. A userId extra is required, and without it the
 * screen closes.
 */
package com.rallavan.xubiwatch.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.alarm.AbnormalModel;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Calendar;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述: 异常提醒
 */
public class AbnormalActivity extends BaseActivity {
    @BindView(R.id.srl_alarm)
    SmartRefreshLayout mSrlAlarm;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    /**
     * This is the text view inside the adapter's empty layout, assigned in initViewAdapter;
     * getData writes to it, so the adapter must exist before any request.
     */
    private TextView mTvEmpty;
    
    /**
     * The page number starts at 1. Load-more raises it before the request, and it is stepped back
     * when a load-more returns nothing or fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String userId;
    private long stepTimer;
    /**
     * An epoch-millisecond moment inside the selected day; only its date part reaches the UI and
     * the request.
     */
    private long referenceTimer;
    
    private BaseQuickAdapter<AbnormalModel, BaseViewHolder> mAdapter;
    
    public static void toActivity(Context context, String userId) {
        context.startActivity(new Intent(context, AbnormalActivity.class)
                .putExtra("userId", userId));
    }
    
    /**
     * referenceTime picks the day to open on; the other overload opens on the current day.
     */
    public static void toActivity(Context context, String userId, long referenceTime) {
        context.startActivity(new Intent(context, AbnormalActivity.class)
                .putExtra("referenceTimer", referenceTime)
                .putExtra("userId", userId));
    }
    
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("异常提醒");
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
        }
        // Covers both a missing intent and a missing or empty extra.
        if (TextUtils.isEmpty(userId)) {
            new Toastor().showToast("数据有误");
            finish();
            return;
        }
        // pageNum is advanced before the request so getData asks for the next page.
        mSrlAlarm.setOnLoadMoreListener(layout -> {
            pageNum++;
            getData(false);
        }).setOnRefreshListener(layout -> onRefresh());
        
        // One day in milliseconds, 86400000, which still fits in an int.
        stepTimer = 1 * 24 * 60 * 60 * 1000;
        referenceTimer = getIntent().getLongExtra("referenceTimer", System.currentTimeMillis());
        
        // initViewAdapter runs before getData because getData sets mTvEmpty, which exists only
        // after the empty view is attached.
        initViewAdapter();
        setTimeStr();
        
        getData(true);
    }
    
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                //前一天
                uploadTimer(false);
                break;
            case R.id.iv_right:
                //后一天
                uploadTimer(true);
                break;
        }
    }
    
    private void initViewAdapter() {
        if (mAdapter == null) {
            mAdapter = new BaseQuickAdapter<AbnormalModel, BaseViewHolder>(R.layout.layout_item_abnormal) {
                @Override
                protected void convert(BaseViewHolder helper, AbnormalModel item) {
                    helper.setText(R.id.tv_device_name, AlarmComm.getDeviceName(item.getDeviceType()))
                            .setText(R.id.tv_time, item.getCreateTime())
                            .setImageResource(R.id.iv_icon, getSignsIcon(item.getPhysicalType()))
                            .setText(R.id.tv_type_name, AlarmComm.getSigns(item.getPhysicalType()))
                            .setText(R.id.rtv_result, AlarmComm.getSignsFlag(item.getAbnormalType()))
                            .setText(R.id.tv_physical, item.getPhysicalData())
                            .setText(R.id.tv_physical_unit, AlarmComm.getSignsUnit(item.getPhysicalType()))
                            .setText(R.id.tv_normal, item.getNormalRange());
                }
                
                // Maps a physical type code to an icon: codes 3, 13 and 14 share one icon, and
                // codes outside 1–9, 13 and 14 get the unknown icon.
                public int getSignsIcon(String type) {
                    switch (type) {
                        case "1":
                            return R.mipmap.abnormal_xl;
                        case "2":
                            return R.mipmap.abnormal_tw;
                        case "3":
                        case "13":
                        case "14":
                            return R.mipmap.abnormal_xya;
                        case "4":
                            return R.mipmap.abnormal_xyang;
                        case "5":
                            return R.mipmap.abnormal_sm;
                        case "6":
                            return R.mipmap.abnormal_xtang;
                        case "7":
                            return R.mipmap.abnormal_tz;
                        case "8":
                            return R.mipmap.abnormal_tzhi;
                        case "9":
                            return R.mipmap.abnormal_bs;
                        default:
                            return R.mipmap.abnormal_unknown;
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setEmptyView(R.layout.view_empty_message);
            mTvEmpty = mAdapter.getEmptyLayout().findViewById(R.id.tv_empty);
        }
    }
    
    @Override
    protected int setLayout() {
        return R.layout.activity_alarm_list;
    }
    
    /**
     * Moves the day by stepTimer. A forward step is refused when it would land after today's
     * 23:59:59; for example, from noon today, +86400000 ms is noon tomorrow and shows the toast.
     * Backward steps have no limit. Any accepted move resets to page 1 and reloads as a refresh.
     */
    private void uploadTimer(boolean isAdd) {
        if (isAdd) {
            if (referenceTimer + stepTimer > getEndDay()) {
                new Toastor().showToast("时间不能大于今天");
                return;
            }
            referenceTimer += stepTimer;
        } else {
            referenceTimer -= stepTimer;
        }
        setTimeStr();
        pageNum = 1;
        getData(true);
    }
    
    private void setTimeStr() {
        mTvTime.setText(TimeUtil.getFormatedTime("yyyy-MM-dd", referenceTimer));
    }
    
    /**
     * Returns today's date at 23:59:59.000 in the device's default time zone.
     */
    public long getEndDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
    
    private void onRefresh() {
        pageNum = 1;
        // Load-more is switched back on because an earlier short page may have disabled it.
        mSrlAlarm.setEnableLoadMore(true);
        getData(true);
    }
    
    private void getData(boolean isRefresh) {
        mTvEmpty.setText("加载中...");
        // Both range bounds come from the same formatted date, so the query always covers exactly
        // one calendar day.
        String timeStr = TimeUtil.getFormatedTime("yyyy-MM-dd", referenceTimer);
        RxHttp.get("/app/abnormal/list")
                .add("pageNum", pageNum)
                .add("userId", userId)
                .add("pageSize", pageSize)
                .add("startTime", timeStr + " 00:00:00")
                .add("endTime", timeStr + " 23:59:59")
                .asResponseList(AbnormalModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (isRefresh) {
                        mSrlAlarm.finishRefresh();
                    } else {
                        mSrlAlarm.finishLoadMore();
                    }
                })
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    if (isRefresh && list.isEmpty()) {
                        mTvEmpty.setText("暂无数据");
                    }
                    // A page shorter than pageSize is taken as the last one; with pageSize 10, a
                    // 4-item page disables load-more. An empty load-more page also steps pageNum
                    // back, for example from 3 to 2.
                    if (list.size() < pageSize) {
                        mSrlAlarm.setEnableLoadMore(false);
                        if (list.isEmpty() && pageNum > 1) {
                            pageNum--;
                        }
                    } else {
                        mSrlAlarm.setEnableLoadMore(true);
                    }
                    // On refresh the list is replaced, and on load-more the new page is appended.
                    if (isRefresh) {
                        mAdapter.setList(list);
                    } else {
                        mAdapter.addData(list);
                    }
                }, (OnError) info -> {
                    // Failure text matters only on refresh, when the list may be empty; load-more
                    // errors move pageNum back so the same page is requested again.
                    if (isRefresh) {
                        mTvEmpty.setText("加载失败，请重试");
                    } else if (pageNum > 1) {
                        pageNum--;
                    }
                    info.show();
                });
    }
}
