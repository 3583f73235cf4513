/*
 * Lists a user's doctor reports one week at a time: the arrow handlers move the
 * startTimer/endTimer window by stepTimer, uploadTimer relabels it, and getDoctorData loads that
 * window's reports into mAdapter. Tapping a row fetches that report's message, marks the row read
 * and opens it through ReportDialogUtils. The time fields are state shared by the arrows,
 * pull-to-refresh and both requests.
 */
package com.rallavan.xubiwatch.ui.report.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.ui.report.DoctorReportMessageModel;
import com.rallavan.xubiwatch.ui.report.DoctorReportModel;
import com.rallavan.xubiwatch.ui.report.ReportDialogUtils;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Calendar;

import rxhttp.wrapper.param.RxHttp;

public class ReportDoctorActivity extends BaseActivity {

    private TextView mTvDev;
    private TextView mTvResult;
    private RecyclerView mRecycle;
    private ImageView mIvLeft;
    private TextView mTvTime;
    private ImageView mIvRight;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Rows show a red dot while readed is 0; the click handler reads rows back from the adapter's
     * data by position.
     */
    private BaseQuickAdapter<DoctorReportModel, BaseViewHolder> mAdapter;

    private String mUserId;

    /**
     * Window bounds in epoch milliseconds; only their dates are sent and displayed, each paired
     * with 09:00.
     */
    private long endTimer;
    private long stepTimer;
    private long startTimer;
    private long referenceTimer;

    @Override
    protected int setLayout() {
        return R.layout.act_report_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("璧大夫报告");

        initView();

        mUserId = getIntent().getStringExtra("userId");

        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<DoctorReportModel, BaseViewHolder>(R.layout.item_little_doctor_report) {
            @Override
            protected void convert(BaseViewHolder holder, DoctorReportModel model) {
                holder.setText(R.id.tv_dev, model.getCreateTime())
                        .setText(R.id.tv_result, model.getCreateTimeStr())
                        .setVisible(R.id.red_dot, model.getReaded() == 0);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DoctorReportModel model = mAdapter.getData().get(position);
                showDialog(model,position);
            }
        });
        mRecycle.setAdapter(mAdapter);

        // 7 × 86,400,000 ms = 604,800,000 ms, one week; it must be assigned before getWeek, which
        // subtracts it.
        stepTimer = 86400000 * 7L;

        long[] week = getWeek();
        // Both bounds start a week ahead so uploadTimer(false) below steps back: with week[0] as
        // Monday 07:00, startTimer becomes that Monday and endTimer the next Monday plus 2000 ms,
        // clamped to now.
        startTimer = week[0] + stepTimer;
        endTimer = week[1] + stepTimer;

        mIvLeft.setOnClickListener(view -> {
            uploadTimer(false);
        });

        mIvRight.setOnClickListener(view -> {
            uploadTimer(true);
        });
        // Loads the first week; pull-to-refresh later reloads this same window without moving it.
        uploadTimer(false);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDoctorData();
            }
        });
    }

    private void showDialog(DoctorReportModel model, int position) {
        // The wait dialog is shown on subscribe and removed in doFinally, whether the request
        // succeeds or fails.
        RxHttp.get("/survey/report/v1/" + model.getId())
                .add("userId", mUserId)
                .asResponse(DoctorReportMessageModel.class)
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "加载中...").setCancelable(false);
                })
                .to(RxLife.toMain(mActivity))
                .subscribe(report -> {
                    // Marks the row read locally and redraws it so its red dot disappears.
                    model.setReaded(1);
                    mAdapter.notifyItemChanged(position);
                    new ReportDialogUtils().getDialog(mActivity,report);
                }, (OnError) error -> {
                    error.show();
                });
    }

    private long[] getWeek() {
        long cur = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cur);

        long beginTheWeek = getBeginAndEndTheWeek(cur);

        Calendar beCalendar = Calendar.getInstance();
        beCalendar.setTimeInMillis(beginTheWeek);

        // On a Monday the computed start is today, so it moves back one week instead of covering
        // only today.
        if (calendar.get(Calendar.YEAR) == beCalendar.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == beCalendar.get(Calendar.MONTH) &&
                calendar.get(Calendar.DAY_OF_MONTH) == beCalendar.get(Calendar.DAY_OF_MONTH) ) {
          beginTheWeek = beginTheWeek - stepTimer;
        }
        // Returns the week start and the current time, not the week's end.
        return new long[]{beginTheWeek, cur};
    }
    public long getBeginAndEndTheWeek(long time) {
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time);
        cal2.setFirstDayOfWeek(Calendar.MONDAY);
        // The calendar is reset to the current clock here, so the result follows now rather than
        // time.
        cal2.setTimeInMillis(System.currentTimeMillis());

        // With Monday as first day, this moves back within the current week, so a Sunday yields
        // the Monday six days earlier.
        cal2.set(Calendar.DAY_OF_WEEK, cal2.getFirstDayOfWeek()); //firstDayOfWeek
        cal2.set(Calendar.HOUR_OF_DAY, 7);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        return cal2.getTimeInMillis();
    }

    private void getDoctorData() {
        // Only each bound's date is kept with 09:00:00 appended, so an end of now on a Wednesday
        // afternoon is sent as Wednesday 09:00:00.
        String begin = TimeUtil.getFormatedTime("yyyy-MM-dd", startTimer) + " 09:00:00";
        String end = TimeUtil.getFormatedTime("yyyy-MM-dd", endTimer) + " 09:00:00";
        RxHttp.get("/survey/report/v1/list")
                .add("userId", mUserId)
                .add("beginTime", begin)
                .add("endTime", end)
                .asResponseList(DoctorReportModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "加载中...").setCancelable(false);
                })
                .to(RxLife.toMain(mActivity))
                .subscribe(list -> {
                    mAdapter.setList(list);
                    WaitDialog.dismiss();
                    refreshLayout.setRefreshing(false);
                }, (OnError) error -> {
                    error.show();
                    WaitDialog.dismiss();
                });
    }

    private void uploadTimer(boolean isAdd) {
        // Forward is refused unless the next start is over a day past: from Monday 07:00 it needs
        // now after the following Tuesday 07:00.
        if (isAdd) {
            long current = System.currentTimeMillis();
            long l = startTimer + stepTimer;
            if ((l + 86400000) > current) {
                new Toastor().showToast("当前周只能查询到今日9:00");
                return;
            }

            long l1 = endTimer + stepTimer;
            // If the next end would be in the future the window runs from the new start to now,
            // otherwise a full week plus 2000 ms.
            if (l1 > current) {
                startTimer = startTimer + stepTimer;
                endTimer = current;
            } else {
                startTimer = startTimer + stepTimer;
                endTimer = startTimer + stepTimer + 2000;
            }
        } else {
            // Backward: the old start plus 2000 ms becomes the end and the start moves back a
            // week, so adjacent windows share a boundary date; the end is clamped to now.
            endTimer = startTimer + 2000;
            startTimer = startTimer - stepTimer;
            long current = System.currentTimeMillis();
            if (endTimer > current) {
                endTimer = current;
            }
        }

        setTimeStr();

        getDoctorData();
    }

    /**
     * Each date is followed by /9:00, matching the times getDoctorData sends.
     */
    private void setTimeStr() {
        mTvTime.setText(TimeUtil.getFormatedTime("yyyy-MM-dd", startTimer) + "/9:00—"
                + TimeUtil.getFormatedTime("yyyy-MM-dd", endTimer) + "/9:00");
    }

    private void initView() {
        mTvDev = (TextView) findViewById(R.id.tv_dev);
        mTvResult = (TextView) findViewById(R.id.tv_result);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sw_layout);
    }
}
