/*
 * Shows a doctor's patient alarms for one day, ten per page, filtered by team id and the Intent's
 * "GroupId". The shown day (startTime) starts as today and changes through a date picker or the
 * left and right arrows. Each change resets pageNum to 0 and calls initData, which then loads page
 * 1 and replaces the list. Load-more calls initData alone, so it appends the next page. Tapping an
 * alarm opens its detail list for the shown day.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.PatientAlertListAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientAlertListModel;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.ui.alarm.AlarmListActivity;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.widget.datedialog.SelectDateDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rxhttp.wrapper.param.RxHttp;

public class PatientAlertListAct extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Last page requested; initData increments it first, so 0 makes the next load fetch page 1.
     */
    private int pageNum =0;
    private final int pageSize = 10;
    private final PatientAlertListAdapter mAdapter  = new PatientAlertListAdapter();
    private TextView mTvTime;
    private ImageView mIvRight;
    private ImageView mIvLeft;
    private String startTime;
    /**
     * currentDate is today's date, fixed when the screen is created; startTime is the day
     * currently shown. Both use yyyy-MM-dd.
     */
    private String currentDate;
    private String mTeamId;
    private String groupId;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("患者报警");
        initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both start as today, so the right arrow is blocked until the user has moved back at
        // least one day.
        currentDate = startTime = TimeUtil.getFormatedTime("yyyy-MM-dd", System.currentTimeMillis());
        mTeamId = TeamIdManager.getInstance().getTeamId();
        groupId = getIntent().getStringExtra("GroupId");
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PatientAlertListModel patientAlertListModel = mAdapter.getData().get(position);
                String id = patientAlertListModel.getId();
                // Passes the start of the shown day in milliseconds, not the time of the alarm
                // itself.
                AlarmListActivity.toActivity(mActivity,id, TimeUtil.getStringtoLong(startTime, "yyyy-MM-dd"));
            }
        });
        initData();
        mTvTime.setTextColor(0xFF3071E9);
        mTvTime.setTextSize(15);
        mTvTime.setText(startTime);
        mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择时间
                SelectDateDialog dialog = new SelectDateDialog(mActivity, Gravity.BOTTOM, true, s -> {
                    // Both strings are parsed to midnight of their day, so choosing today passes
                    // and only a later day is rejected.
                    long dateCurrent = TimeUtil.getStringtoLong(currentDate, "yyyy-MM-dd");
                    long stringtoLong = TimeUtil.getStringtoLong(s, "yyyy-MM-dd");
                    if (stringtoLong > dateCurrent) {
                        new Toastor().showToast("选择时间不能大于今天");
                        return;
                    }

                    startTime = s;
                    pageNum = 0;
                    mTvTime.setText(startTime);
                    initData();

                });
                dialog.setDate(TimeUtil.getStringtoLong(startTime, "yyyy-MM-dd"));
                dialog.show();
            }
        });

        mIvRight.setOnClickListener(v -> {
            // Forward steps stop at today by an exact string match; this works because both
            // strings share one format.
            if (TextUtils.equals(currentDate, startTime)){
                new Toastor().showToast("只能查看当天以前的数据");
                return;
            }
            pageNum = 0;
            startTime = getNextDay(startTime);
            mTvTime.setText(startTime);
            initData();
        });

        mIvLeft.setOnClickListener(v -> {
            pageNum = 0;
            startTime = getPreviousDay(startTime);
            mTvTime.setText(startTime);
            initData();
        });

    }

    /**
     * The reply is read against pageNum as it stands when the reply arrives, so page 1 replaces
     * the rows and later pages append.
     */
    private void initData() {
        pageNum++;
        RxHttp.postJson("/doctor/v1/patient/patientAlarmList")
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("teamId", mTeamId)
                .add("date", startTime)
                .add("groupId", groupId)
                .asResponseList(PatientAlertListModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(mActivity))
                .subscribe(list -> {
                    if (pageNum == 1) {
                        mAdapter.setList(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    // A short page ends paging: with 23 alarms the pages hold 10, 10 and 3 rows,
                    // and the third stops load-more.
                    if (list.size() < 10) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, (OnError) info -> {
                    info.show();
                    mAdapter.getLoadMoreModule().loadMoreFail();
                    // Rolls back a failed page so the next load asks for the same page again; after a
                    // failed page 1 that is page 1, which replaces the rows of the day shown before.
                    pageNum--;
                });
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
    }


    /**
     * Calendar.add carries across boundaries, so the first day of a month steps back to the last
     * day of the previous month. The input must parse as yyyy-MM-dd, or the date passed to setTime
     * is null.
     */
    public static String getPreviousDay(String currentDate) {
        // 指定一个日期
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(currentDate,
                new ParsePosition(0));
        // 对当前日期进行分割
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // 天数减 1
        c.add(Calendar.DAY_OF_MONTH, -1);
        Date endDate = c.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(endDate);
    }

    /**
     * Calendar.add carries past month and year ends, so the last day of a month steps forward to
     * the first of the next. The input must be in yyyy-MM-dd.
     */
    public static String getNextDay(String currentDate) {
        // 指定一个日期
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(currentDate,
                new ParsePosition(0));
        // 对当前日期进行分割
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // 天数加 1
        c.add(Calendar.DAY_OF_MONTH, +1);
        Date endDate = c.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(endDate);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_patient_alert_list_layout;
    }
}
