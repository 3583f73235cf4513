/*
 * Shows one user's abnormal-activity alarms for a single day as a paged list with pull-to-refresh.
 * referenceTimer picks the day, and the arrow buttons move it by one day. A refresh, a load-more
 * or a day change calls getData, which asks for page pageNum of that day's alarms. A refresh
 * replaces the rows and a load-more appends them. The size of each page decides whether more pages
 * are offered. Tapping a row opens AlarmDetailsActivity and posts that row as a sticky EventBus
 * event.
 */
package com.rallavan.xubiwatch.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.TitleBar;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.alarm.AlarmModel;
import com.rallavan.xubiwatch.ui.mine.activity.WarningSetActivity;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class AlarmListActivity extends BaseActivity {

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
     * Page index sent to the server, starting at 1. It goes back to 1 on every refresh or day
     * change, and steps back when a load fails or a later page comes back empty.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private BaseQuickAdapter<AlarmModel, BaseViewHolder> mAdapter;
    /**
     * One day in milliseconds (1000*60*60*24 = 86,400,000), used by the day arrows.
     */
    private long stepTimer;
    /**
     * Any instant in the day being shown. It defaults to the current time when the intent has no
     * referenceTimer.
     */
    private long referenceTimer;
    private String userId;
    /**
     * Text view inside the adapter's empty layout. It is reused for the loading, no-data and
     * failure messages.
     */
    private TextView mTvEmpty;

    /**
     * @param context
     * @param userId       请求异常接口需要
     */
    public static void toActivity(Context context, String userId) {
        context.startActivity(new Intent(context, AlarmListActivity.class).putExtra("userId", userId));
    }

    public static void toActivity(Context context, String userId, long timer) {
        context.startActivity(new Intent(context, AlarmListActivity.class)
                .putExtra("referenceTimer", timer)
                .putExtra("userId", userId));
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_alarm_list;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
        }

        // Without a userId no request can be built, so the screen shows a toast and closes before
        // any view is set up.
        if (TextUtils.isEmpty(userId)) {
            new Toastor().showToast("数据有误");
            finish();
            return;
        }


        initTitleBar("异常报警");
        // The settings action appears only when the viewed userId equals the id stored under
        // SP_ID.
        if (userId.equals(UserDataSPUtil.getInstance().getString("SP_ID"))) {
            mTitleBar.addAction(new TitleBar.TextAction("预警设置") {
                @Override
                public void performAction(View view) {
                    if (BtnClickUtil.isFastDoubleClick(view.getId()))
                        return;
                    WarningSetActivity.startActivity(mActivity);
                }
            });
            // Styles the action view at index 0 in white, with the dp_13 dimension as its pixel
            // size. If no view exists there, styling is skipped.
            TextView actionView = (TextView) mTitleBar.getActionView(0);
            if (actionView != null) {
                actionView.setTextColor(Color.WHITE);
                actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_13));
            }
        }
        // Load-more moves to the next page before it asks. Refresh goes back to page 1 and turns
        // load-more on again, and getData may turn it off when the page is short.
        mSrlAlarm.setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            getData(false);
        }).setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            mSrlAlarm.setEnableLoadMore(true);
            getData(true);
        });

        stepTimer = 1000 * 60 * 60 * 24;
        referenceTimer = getIntent().getLongExtra("referenceTimer", System.currentTimeMillis());
        // initViewAdapter must run before getData, because it assigns mTvEmpty, which getData
        // writes to at once.
        initViewAdapter();
        setTimeStr();
        getData(true);
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                uploadTimer(false);
                break;
            case R.id.iv_right:
                uploadTimer(true);
                break;

        }
    }

    private void initViewAdapter() {
        if (mAdapter == null) {
            (mAdapter = new BaseQuickAdapter<AlarmModel, BaseViewHolder>(R.layout.layout_alarm_list) {
                @Override
                protected void convert(BaseViewHolder helper, AlarmModel item) {

                    // Rows of type "2" get alarm_item_bg1 and all other types get alarm_item_bg2.
                    // AlarmComm maps the type code to the description text.
                    helper
                            .setText(R.id.tv_des, AlarmComm.getAlarmText(item.getType()))
                            .setText(R.id.tv_time, item.getCreateTime())
                            .itemView.setBackgroundResource(TextUtils.equals("2", item.getType()) ?
                            R.drawable.alarm_item_bg1 : R.drawable.alarm_item_bg2);
                }

            }).setOnItemClickListener((adapter, view, position) -> {
                AlarmModel item = mAdapter.getItem(position);
                AlarmDetailsActivity.toActivity(mActivity, item.getId(), userId);
                // The event is posted sticky, so a subscriber that registers after this line still
                // receives the model.
                EventBus.getDefault().postSticky(item);
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setEmptyView(R.layout.view_empty_message);
            View emptyLayout = mAdapter.getEmptyLayout();
            mTvEmpty = emptyLayout.findViewById(R.id.tv_empty);
        }
    }


    /**
     * Moves the day one step forward or back, then reloads from page 1. A forward step that would
     * pass today's 23:59:59 is refused: at 10:00 today, adding 86,400,000 ms lands at 10:00
     * tomorrow, which is past getEndDay, so a toast is shown instead. Backward steps have no
     * limit.
     */
    private void uploadTimer(boolean up) {

        if (up) {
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

    public long getEndDay() {
        Calendar c = Calendar.getInstance();
        // 今天的 23:59:59
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 000);
        return c.getTimeInMillis();
    }


    /**
     * isRefresh picks which refresh-layout animation doFinally stops, and whether the result
     * replaces the list or is added to it.
     */
    private void getData(boolean isRefresh) {
        mTvEmpty.setText("加载中...");
        String time = TimeUtil.getFormatedTime("yyyy-MM-dd", referenceTimer);

        // Both bounds use the same formatted day, so the query covers that calendar day from its
        // first second to its last.
        RxHttp.get("/app/anomaly/warningList")
                .add("pageNum", pageNum)
                .add("userId", userId)
                .add("pageSize", pageSize)
                .add("startTime", time + " 00:00:00")
                .add("endTime", time + " 23:59:59")
                .asResponseList(AlarmModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (isRefresh) {
                        mSrlAlarm.finishRefresh();
                    } else {
                        mSrlAlarm.finishLoadMore();
                    }
                })
                .to(RxLife.toMain(this))
                .subscribe(modelList -> {
                    if (isRefresh && modelList.isEmpty())
                        mTvEmpty.setText("暂无数据");
                    // A page shorter than pageSize is treated as the last page. With pageSize 10,
                    // 4 rows turn load-more off and 10 rows keep it on. An empty page after page 1
                    // also moves pageNum back, so the next load-more asks for that page again.
                    if (modelList.size() < pageSize) {
                        mSrlAlarm.setEnableLoadMore(false);

                        if (modelList.isEmpty() && pageNum > 1) {
                            pageNum--;
                        }
                    } else {
                        mSrlAlarm.setEnableLoadMore(true);
                    }

                    if (isRefresh)
                        mAdapter.setList(modelList);
                    else
                        mAdapter.addData(modelList);
                }, (OnError) onError -> {
                    // After a failed refresh, the empty view asks the user to retry. A failed
                    // load-more moves pageNum back, so the same page is asked for again. Either
                    // way, show() is then called on the error.
                    if (isRefresh)
                        mTvEmpty.setText("加载失败，请重试");
                    else if (pageNum > 1)
                        pageNum--;
                    onError.show();
                });
    }
}
