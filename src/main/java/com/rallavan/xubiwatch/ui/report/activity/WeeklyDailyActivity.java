/*
 * Shows a health report for one user over a day, a week or a month, and lets the user step that
 * period back and forth. onCreated reads the type and user id from the launching intent, seeds the
 * period fields, and then takes one backward step through uploadTimer. Each step shifts the
 * period, refreshes the header text and calls getData. getData requests the report for the
 * period's 07:00 boundaries, initData turns the ReportModel into an ordered list of sections, and
 * initView binds them to a two-level RecyclerView. Only onCreated and uploadTimer write the shared
 * period fields startTimer, endTimer, referenceTimer and stepTimer.
 */
package com.rallavan.xubiwatch.ui.report.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.Toastor;
import com.pridevex.base.utils.ViewUtil;
import com.pridevex.base.widget.commonadapter.RecyclerAdapter;
import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.ItemModel;
import com.rallavan.xubiwatch.model.ItemModelT;
import com.rallavan.xubiwatch.model.alarm.ArmbandModel;
import com.rallavan.xubiwatch.model.alarm.BodyFatScaleModel;
import com.rallavan.xubiwatch.model.alarm.GlucometerModel;
import com.rallavan.xubiwatch.model.alarm.HealthyRecordModel;
import com.rallavan.xubiwatch.model.alarm.ReportModel;
import com.rallavan.xubiwatch.model.alarm.SphygmomanometerModel;
import com.rallavan.xubiwatch.ui.report.DoctorReportModel;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

public class WeeklyDailyActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Outer list adapter. It is created on the first successful load and refilled on later loads,
     * so each section row owns a nested RecyclerView for its detail rows.
     */
    private RecyclerAdapter<ItemModelT<ArrayList<ItemModel>>> mAdapter;

    /**
     * Report kind taken from the intent: "day", "week" or "month". Every branch in this class
     * compares against these three strings.
     */
    private String mType;
    private String mUserId;
    /**
     * When true, getData calls the "other" endpoints instead of the user's own report endpoints.
     */
    private boolean isOther=false;

    /**
     * Epoch milliseconds. referenceTimer is the day shown in day mode, and startTimer/endTimer
     * bound the period in week and month mode. stepTimer is one day or one week and is never set
     * in month mode.
     */
    private long startTimer, endTimer, referenceTimer, stepTimer;

    /**
     * The extras are put under "type", "userId" and "isOther", which are the same keys onCreated
     * reads back.
     */
    public static void toActivity(Context context, String type,String userId,boolean isOther){
        context.startActivity(new Intent(context,WeeklyDailyActivity.class)
                .putExtra("type", type)
                .putExtra("userId",userId)
                .putExtra("isOther",isOther)
        );
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_weekly_daily;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // An intent without extras leaves mType and mUserId null, so the empty check below catches
        // it.
        if (getIntent() != null){
            mType = getIntent().getStringExtra("type");
            mUserId = getIntent().getStringExtra("userId");
            isOther =getIntent().getBooleanExtra("isOther",false);
        }

        // Without a type or user id there is nothing to request, so the screen shows an error
        // toast and closes.
        if (TextUtils.isEmpty(mType)||TextUtils.isEmpty(mUserId)){
            new Toastor().showToast("数据有误");
            finish();
            return;
        }

        if (isDay()){
            initTitleBar("健康日报");
            //一天
            stepTimer=1000 * 60 * 60 * 24;
            // Starts at the current moment. The backward step in uploadTimer then moves it to the
            // same clock time yesterday, so the first day report shows yesterday's date.
            referenceTimer=System.currentTimeMillis();
        }else {
            //时间段
            if (TextUtils.equals(mType,"week")) {
                initTitleBar("健康周报");
                //一星期
                stepTimer= 1000 * 60 * 60 * 24 * 7;
                long[] week = getWeek();
                // Both bounds are pushed one week ahead here because the initial
                // uploadTimer(false) steps back one week. After that step the period runs from
                // getWeek's start to the current time, since endTimer is clamped to now.
                startTimer = week[0]+stepTimer;
                endTimer = week[1]+stepTimer;
            }else if (TextUtils.equals(mType, "month")) {
                initTitleBar("健康月报");
                // Seeds the 1st of next month at 07:00, with endTimer still 0. The backward step
                // then makes endTimer that value and startTimer the 1st of this month, and clamps
                // endTimer to now.
                startTimer = getSupportBeginDayMonth(System.currentTimeMillis(),1);
            }

        }

        // Every report type gets the same initial backward step, which also sets the header and
        // loads the data.
        uploadTimer(false);
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClickListener(View view){
        switch (view.getId()){
            case R.id.iv_left:
                uploadTimer(false);
                break;
            case R.id.iv_right:
                uploadTimer(true);
                break;
        }
    }

    /**
     * Shifts the current period one step and then reloads. When a forward step is refused, a toast
     * is shown and the method returns before setTimeStr and getData, so the screen keeps the old
     * period.
     */
    private void uploadTimer(boolean isRight){
        if (isRight){
            if (isDay()){
                // referenceTimer keeps the clock time it was seeded with. For example, at 10:00 it
                // sits at yesterday 10:00, one more day gives today 10:00, which is later than
                // today 07:00, so the step is refused. At 06:00 the step is allowed.
                if (referenceTimer+stepTimer>getBeginDay()){
                    new Toastor().showToast("不能大于今天07:00");
                    return;
                }
                referenceTimer+=stepTimer;
            }else {
                if (TextUtils.equals(mType, "week")) {
                    //不能大于当前周的最后一天
                    long currentTimeMillis = System.currentTimeMillis();
                    // A forward week is refused unless one step plus one extra day still lies in
                    // the past. For example, with startTimer on last Monday 07:00 and now on
                    // Monday 12:00, the check gives Tuesday 07:00, which is later than now, so the
                    // step is refused.
                    if (startTimer+stepTimer+1000*60*60*24>currentTimeMillis){
                        new Toastor().showToast("当前周只能查询到今日7:00");
                        return;
                    }

                    // When the next week would end after now, the new period is cut off at the
                    // current moment.
                    if (endTimer+stepTimer>currentTimeMillis){
                        startTimer+=stepTimer;
                        endTimer = currentTimeMillis;
                    }else {
                        startTimer+=stepTimer;
                        // A full week ends 2000 ms after the next Monday 07:00. getData only sends
                        // the yyyy-MM-dd part, so the extra seconds do not change the request.
                        endTimer = startTimer+stepTimer+2000;
                    }
                }else if (TextUtils.equals(mType, "month")) {
                    //不能大于当前的月分
                    long currentTimeMillis = System.currentTimeMillis();
                    // The month after startTimer must already have begun at 07:00 on its 1st.
                    // Otherwise there is no later month to show.
                    long supportBeginDayMonth = getSupportBeginDayMonth(startTimer, 1);
                    if (supportBeginDayMonth>currentTimeMillis){
                        new Toastor().showToast("开始时间不能大于当前时间");
                        return;
                    }else {
                        long supportBeginDayMonth1 = getSupportBeginDayMonth(endTimer, 1);
                        // If the month after endTimer has not started yet, the next period is the
                        // current month, from its 1st at 07:00 up to now.
                        if (supportBeginDayMonth1>currentTimeMillis){
                            startTimer = getSupportBeginDayMonth(currentTimeMillis,0);
                            endTimer = currentTimeMillis;
                        }else {
                            // Moves forward one whole month. endTimer is derived from the new
                            // startTimer, so it lands on the 1st of the following month at 07:00.
                            startTimer = getSupportBeginDayMonth(startTimer,1);
                            endTimer = getSupportBeginDayMonth(startTimer,1);
                        }
                        //当前为1号7点前时，改为查询上个月
                        Calendar got = Calendar.getInstance();
                        got.setTimeInMillis(startTimer);
                        Calendar current = Calendar.getInstance();
                        current.setTimeInMillis(currentTimeMillis);
                        // Matches only when now is before 07:00 on the 1st and startTimer falls on
                        // that same date. In that case the current month's report has not begun,
                        // so the period becomes the whole previous month.
                        if (current.get(Calendar.DAY_OF_MONTH) == 1 && current.get(Calendar.HOUR_OF_DAY) < 7 && current.get(Calendar.YEAR) == got.get(Calendar.YEAR)
                                && current.get(Calendar.MONTH) == got.get(Calendar.MONTH) && current.get(Calendar.DAY_OF_MONTH) == got.get(Calendar.DAY_OF_MONTH)) {
                            startTimer = getSupportBeginDayMonth(currentTimeMillis,-1);
                            endTimer = getSupportBeginDayMonth(currentTimeMillis,0);
                        }
                    }
                }
            }
        }else {
            if (isDay()){
                // A backward day step has no lower limit.
                referenceTimer-=stepTimer;
            }else {
                if (TextUtils.equals(mType, "week")) {
                    // The old start becomes the end, plus the same 2000 ms offset used for full
                    // weeks going forward.
                    endTimer = startTimer+2000;
                    startTimer = startTimer-stepTimer;

                    long currentTimeMillis = System.currentTimeMillis();
                    // This clamp only matters on the first step from onCreated. There the shifted
                    // end can still be later than the current moment.
                    if (endTimer>currentTimeMillis){
                        endTimer = currentTimeMillis;
                    }
                }else if (TextUtils.equals(mType, "month")) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The previous start becomes the end, and the start moves to the 1st of the
                    // preceding month at 07:00.
                    endTimer = startTimer;
                    startTimer = getSupportBeginDayMonth(startTimer,-1);
                    //当前为1号7点前时，改为查询上个月
                    Calendar got = Calendar.getInstance();
                    got.setTimeInMillis(startTimer);
                    Calendar current = Calendar.getInstance();
                    current.setTimeInMillis(currentTimeMillis);
                    // Same before-07:00-on-the-1st rule as the forward branch. For example, at
                    // 06:30 on 1 May the first step gives startTimer 1 May 07:00, which matches,
                    // so the period becomes 1 Apr 07:00 to 1 May 07:00.
                    if (current.get(Calendar.DAY_OF_MONTH) == 1 && current.get(Calendar.HOUR_OF_DAY) < 7 && current.get(Calendar.YEAR) == got.get(Calendar.YEAR)
                            && current.get(Calendar.MONTH) == got.get(Calendar.MONTH) && current.get(Calendar.DAY_OF_MONTH) == got.get(Calendar.DAY_OF_MONTH)) {
                        startTimer = getSupportBeginDayMonth(currentTimeMillis,-1);
                        endTimer = getSupportBeginDayMonth(currentTimeMillis,0);
                    }

                    // Keeps a current-month period from ending in the future. This happens on the
                    // first load, when endTimer is the 1st of next month.
                    if (endTimer>currentTimeMillis){
                        endTimer = currentTimeMillis;
                    }
                }
            }
        }

        // The header is updated before the request, so it shows the new period even if loading
        // fails.
        setTimeStr();

        getData();
    }

    private void setTimeStr() {
        if (isDay()){
            //一天
            mTvTime.setText(TimeUtil.getFormatedTime("yyyy-MM-dd",referenceTimer)+"/7:00");
        }else {
            //时间段
            mTvTime.setText(TimeUtil.getFormatedTime("yyyy-MM-dd",startTimer)+"/7:00—"+TimeUtil.getFormatedTime("yyyy-MM-dd",endTimer)+"/7:00");
        }
    }

    /**
     * A null list, such as the result of initData for a null ReportModel, leaves the current rows
     * unchanged.
     */
    private void initView(ArrayList<ItemModelT<ArrayList<ItemModel>>> list){
        if (list==null)return;

        if (mAdapter==null){
            // The layout id 0 is passed because getItemLayout picks the layout per view type.
            mAdapter = new RecyclerAdapter<ItemModelT<ArrayList<ItemModel>>>(0,list) {
                private int dp5 = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_5);
                private int dp20 = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_20);

                @Override
                protected int getItemLayout(int viewType) {
                    // Sections tagged 2 (alarms, points, suggestion) use the single-text layout.
                    // All other tags use the layout that holds a nested list.
                    if (viewType==2)
                        return R.layout.layout_item_wdm_report_1;
                    return R.layout.layout_item_wdm_report;
                }

                @Override
                public int getItemViewType(int position) {
                    // The view type is the section's tag field, which initData sets to 1 or 2.
                    return ((ItemModelT<ArrayList<ItemModel>>)getItem(position)).tag;
                }

                @Override
                protected void onBindData(RecyclerViewHolder holder, int position, ItemModelT<ArrayList<ItemModel>> model) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    int itemViewType = getItemViewType(position);
                    // Types 3 and 4 get no title set here.
                    if (itemViewType!=3&&itemViewType!=4) {
                        holder.setText(R.id.tv_title, model.title);
                    }

                    //主标题
                    if (itemViewType==1){
                        ImageView mFindViewById = (ImageView) holder.findViewById(R.id.iv_icon);
                        // An icon of 0 marks a section without a device, which in initData is the
                        // health record section. It is drawn as a tinted header with no icon and
                        // no bottom gap.
                        if (model.icon==0){
                            ViewUtil.setVisibility(mFindViewById,false);
                            holder.itemView.setBackgroundColor(0xFFF6F8FD);
                            layoutParams.bottomMargin=0;
                            holder.setTextColor(R.id.tv_title,0xFF1C62E1);
                        }else {
                            ViewUtil.setVisibility(mFindViewById,true);
                            mFindViewById.setImageResource(model.icon);
                            holder.itemView.setBackgroundColor(0xFFFFFFFF);
                            layoutParams.bottomMargin=dp5;
                            holder.setTextColor(R.id.tv_title,0xFF333333);
                        }
                        //获取记录
                        ArrayList<ItemModel> data = model.data;
                        RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.recycler_view);
                        // A new nested adapter is built on every bind of this row, so a recycled
                        // holder always shows the current section's rows.
                        initItemAdapter(recyclerView,data,model.icon);
                    }else {
                        // The divider shows only when icon is 1 and the extra top margin applies
                        // only when icon is 2. Every tag-2 section from initData has icon 0, so
                        // both end up hidden or zero.
                        ViewUtil.setVisibility(holder.findViewById(R.id.v_line),model.icon==1);
                        if (model.icon==2){//不显示线
                            layoutParams.topMargin=dp20;
                        }else {
                            layoutParams.topMargin=0;
                        }
                        TextView tvDes = (TextView) holder.findViewById(R.id.tv_des);
                        // The remarks carry <u> tags from the getDes helpers, and Html.fromHtml
                        // renders them as underlined text.
                        tvDes.setText(Html.fromHtml(model.remarks));
                    }
                    // The margins are changed on the existing params object, so they are set back
                    // to apply on this bind.
                    holder.itemView.setLayoutParams(layoutParams);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
            mRecyclerView.setAdapter(mAdapter);
        }else {
            mAdapter.clear();
            mAdapter.addItems(list);
        }
    }
    
    /**
     * The wait dialog is shown on subscribe and closed in doFinally, so it closes on both success
     * and error. Errors are shown through OnError.
     */
    private void showDialog(DoctorReportModel doctorReportModel) {
        RxHttp.get("/survey/report/v1/1")
                .add("reportId",doctorReportModel.getId())
                .asResponse(String.class)
                .doFinally(() -> WaitDialog.dismiss())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> WaitDialog.show(mActivity,"加载中...").setCancelable(false))
                .to(RxLife.toMain(mActivity))
                .subscribe(s -> {

                },(OnError) info -> info.show());
    }

    private void initItemAdapter(RecyclerView recyclerView,ArrayList<ItemModel> mItems,int icon){
        // Device sections (icon not 0) and the health record section (icon 0) use different row
        // layouts.
        RecyclerAdapter<ItemModel> mItemAdapter = new RecyclerAdapter<ItemModel>(icon!=0?R.layout.layout_item_wdm_report_item:R.layout.layout_item_wdm_report_item_1,mItems) {
            @Override
            protected void onBindData(RecyclerViewHolder holder, int position, ItemModel model) {
                holder.setText(R.id.tv_title,model.title);
                TextView tvDes = (TextView) holder.findViewById(R.id.tv_des);
                tvDes.setText(Html.fromHtml(model.remarks));
                // The horizontal divider is hidden on the last row only. For example, with 6
                // armband rows it shows under rows 0 to 4.
                ViewUtil.setVisibility(holder.findViewById(R.id.v_line_h),position!=getItemCount()-1);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(mItemAdapter);
    }

    private boolean isDay(){
        return TextUtils.equals(mType, "day");
    }

    /**
     * Both dates are formatted from the period fields with a fixed 07:00:00 time, so only the
     * calendar date of each field matters.
     */
    private void getData(){
        String startTime= "";
        String endTime= "";

        RxHttpNoBodyParam rxHttp;
        if (isDay()){
            //一天
            startTime = TimeUtil.getFormatedTime("yyyy-MM-dd",referenceTimer)+" 07:00:00";
            // Day mode sends one searchTime. For example, referenceTimer on 3 June gives
            // "<year>-06-03 07:00:00".
            rxHttp = RxHttp.get(isOther?"/app/healthy/otherDailyReport":"/app/healthy/dailyReport").add("searchTime",startTime);
        }else {
            //时间段
            startTime = TimeUtil.getFormatedTime("yyyy-MM-dd",startTimer)+" 07:00:00";
            endTime = TimeUtil.getFormatedTime("yyyy-MM-dd",endTimer)+" 07:00:00";

            rxHttp = RxHttp.get(isOther?"/app/healthy/otherIntervalReport":"/app/healthy/intervalReport")
                    .add("endTime",endTime)
                    .add("startTime",startTime);
        }

        // RxLife.toMain ties the subscription to the activity, and results are handled on the main
        // thread. The wait dialog is closed separately in each outcome branch.
        rxHttp.add("userId",mUserId)
                .asResponse(ReportModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "加载中...").setCancelable(false);
                })
                .to(RxLife.toMain(mActivity))
                .subscribe(reportModel -> {
                    ArrayList<ItemModelT<ArrayList<ItemModel>>> list = initData(reportModel);
                    initView(list);

                    WaitDialog.dismiss();
                },(OnError) info -> {
                    info.show();
                    WaitDialog.dismiss();
                });
    }

    /**
     * Counts read as times (次) in a daily report and as days (天) in weekly and monthly ones.
     */
    private String getUnit(){
        return isDay()?"次":"天";
    }

    private String getDes(int i,int j){
        // Anomaly and alarm counts are wrapped in <u> tags for underlining. For example, getDes(3,
        // 1) in day mode gives "异常<u> 3 </u>次，报警 <u>1 </u>次".
        return "异常<u> "+i+" </u>"+getUnit()+"，报警 <u>"+j+" </u>"+getUnit();
    }

    private String getDes1(int i,int j){
        // Same pattern for the alarm section: the alarm count and the unanswered count.
        return "告警<u> "+i+" </u>"+getUnit()+"，未应答 <u> "+j+" </u>"+getUnit();
    }

    private String getDes_jl(int i){
        return "有<u> "+i+" </u>次纪录";
    }

    /**
     * Builds the outer list in display order. The tag on each item picks its row type in initView,
     * and device sections carry their detail rows in data.
     */
    private ArrayList<ItemModelT<ArrayList<ItemModel>>> initData(ReportModel reportModel) {
        // Returns null rather than an empty list, so initView skips the update.
        if (reportModel==null)return null;

        ArrayList<ItemModelT<ArrayList<ItemModel>>> list = new ArrayList<>(8);

        // The section order on screen is fixed here: armband, blood pressure meter, scale,
        // glucometer, alarms, health record, points, suggestion. A null device section is left out,
        // while points and suggestion are always added.
        ArmbandModel armband = reportModel.getArmband();
        // Each device section is tagged 1 with its icon. Its rows hold per-metric anomaly/alarm
        // texts, and the sport and sleep rows use AlarmComm.getGoodFlag.
        if (armband!=null){
            ItemModelT<ArrayList<ItemModel>> item = new ItemModelT<>(R.mipmap.report_bh_icon,"臂环");
            item.tag=1;
            ArrayList<ItemModel> data = new ArrayList<>(6);
            data.add(new ItemModel("血压",getDes(armband.getBpAnomalyNum(),armband.getBpWarningNum())));
            data.add(new ItemModel("心率",getDes(armband.getHrAnomalyNum(),armband.getHrWarningNum())));
            data.add(new ItemModel("血氧",getDes(armband.getBoAnomalyNum(),armband.getBoWarningNum())));
            data.add(new ItemModel("体温",getDes(armband.getBtAnomalyNum(),armband.getBtWarningNum())));
            data.add(new ItemModel("运动",AlarmComm.getGoodFlag(armband.getSportFlag())));
            data.add(new ItemModel("睡眠",AlarmComm.getGoodFlag(armband.getSleepFlag())));
            item.data=data;
            list.add(item);
        }
        SphygmomanometerModel sphygmomanometer = reportModel.getSphygmomanometer();
        if (sphygmomanometer!=null){
            ItemModelT<ArrayList<ItemModel>> item = new ItemModelT<>(R.mipmap.report_xy_icon,"血压计");
            item.tag=1;
            ArrayList<ItemModel> data = new ArrayList<>(2);
            data.add(new ItemModel("血压",getDes(sphygmomanometer.getBpAnomalyNum(),sphygmomanometer.getBpWarningNum())));
            data.add(new ItemModel("心率",getDes(sphygmomanometer.getHrAnomalyNum(),sphygmomanometer.getHrWarningNum())));
            item.data=data;
            list.add(item);
        }
        BodyFatScaleModel bodyFatScale = reportModel.getBodyFatScale();
        if (bodyFatScale!=null){
            ItemModelT<ArrayList<ItemModel>> item = new ItemModelT<>(R.mipmap.report_tzc_icon,"体重仪");
            item.tag=1;
            ArrayList<ItemModel> data = new ArrayList<>(2);
            data.add(new ItemModel("体重",getDes(bodyFatScale.getBwAnomalyNum(),bodyFatScale.getBwWarningNum())));
            data.add(new ItemModel("体脂",getDes(bodyFatScale.getBfAnomalyNum(),bodyFatScale.getBfWarningNum())));
            item.data=data;
            list.add(item);
        }
        GlucometerModel glucometer = reportModel.getGlucometer();
        if (glucometer!=null){
            ItemModelT<ArrayList<ItemModel>> item = new ItemModelT<>(R.mipmap.report_xty_icon,"血糖仪");
            item.tag=1;
            ArrayList<ItemModel> data = new ArrayList<>(1);
            data.add(new ItemModel("血糖",getDes(glucometer.getBgAnomalyNum(),glucometer.getBgWarningNum())));
            item.data=data;
            list.add(item);
        }
        // The alarm section is left out only when the count is negative. A count of 0 still shows
        // the row.
        if (reportModel.getWarningNum()>=0){
            ItemModelT<ArrayList<ItemModel>> item1 = new ItemModelT<>(0,"报警");
            item1.tag=2;
            item1.remarks=getDes1(reportModel.getWarningNum(),reportModel.getAnswerNum());
            list.add(item1);
        }
        HealthyRecordModel healthyRecord = reportModel.getHealthyRecord();
        // Health record rows show a record count when their flag is true and "无" otherwise. There
        // are always three rows.
        if (healthyRecord!=null){
            ItemModelT<ArrayList<ItemModel>> item1 = new ItemModelT<>(0,"健康记录");
            item1.tag=1;
            ArrayList<ItemModel> data = new ArrayList<>(3);
            if (healthyRecord.isInspectionRecordFlag()){
                data.add(new ItemModel("检查记录",getDes_jl(healthyRecord.getInspectionRecordNum())));
            }else {
                data.add(new ItemModel("检查记录","无"));
            }
            if (healthyRecord.isAssayRecordFlag()){
                data.add(new ItemModel("体检记录",getDes_jl(healthyRecord.getAssayRecordNum())));
            }else {
                data.add(new ItemModel("体检记录","无"));
            }
            if (healthyRecord.isHealthyRecordFlag()){
                data.add(new ItemModel("病历记录",getDes_jl(healthyRecord.getHealthyRecordNum())));
            }else {
                data.add(new ItemModel("病历记录","无"));
            }
            item1.data=data;
            list.add(item1);
        }
        ItemModelT<ArrayList<ItemModel>> item2 = new ItemModelT<>(0,"积分");
        item2.tag=2;
        // Points text with the current total and the amount added, both underlined.
        item2.remarks="当前<u> "+reportModel.getCurrentIntegral()+" </u>积分，新增 <u> "+reportModel.getAppendIntegral()+" </u>积分";
        list.add(item2);

        ItemModelT<ArrayList<ItemModel>> item3 = new ItemModelT<>(0,"建议");
        item3.tag=2;
        // The suggestion section only says whether a suggestion exists, as "有" or "无".
        if (reportModel.isSuggestFlag()){
            item3.remarks="有";
        }else {
            item3.remarks="无";
        }

        list.add(item3);

        return list;
    }



    /**
     * 返回本周周一07:00的毫秒值
     */
    public long getBeginAndEndTheWeek(long timer) {
        // The Monday found here comes from the current clock, because setTimeInMillis is called
        // again with System.currentTimeMillis after the first call.
        Calendar days = Calendar.getInstance();
        days.setTimeInMillis(timer);
        days.setFirstDayOfWeek(Calendar.MONDAY);
        days.setTimeInMillis(System.currentTimeMillis());
        // With Monday as the first day, setting DAY_OF_WEEK to it lands on this week's Monday.
        // Sunday counts as the end of that week.
        days.set(Calendar.DAY_OF_WEEK, days.getFirstDayOfWeek());
        days.set(Calendar.HOUR_OF_DAY, 7);//将小时置为7
        days.set(Calendar.MINUTE, 0);//将分钟置0
        days.set(Calendar.SECOND, 0);//将秒置0
        days.set(Calendar.MILLISECOND,0);
        return days.getTimeInMillis();
    }
    /**
     * Returns {period start, now}. The start is this week's Monday 07:00, or last Monday 07:00
     * when today is Monday itself.
     */
    private  long[] getWeek() {
        long[] times = new long[2];
        long currentTimeMillis = System.currentTimeMillis();
        Calendar currentc = Calendar.getInstance();
        currentc.setTimeInMillis(currentTimeMillis);
        long week = getBeginAndEndTheWeek(currentTimeMillis);
        Calendar firstc = Calendar.getInstance();
        firstc.setTimeInMillis(week);
        // Only the calendar date is compared, so any time on Monday, before or after 07:00,
        // selects the previous week.
        if (currentc.get(Calendar.YEAR) == firstc.get(Calendar.YEAR)
                && currentc.get(Calendar.MONTH) == firstc.get(Calendar.MONTH) && currentc.get(Calendar.DAY_OF_MONTH) == firstc.get(Calendar.DAY_OF_MONTH)){
            times[0] = week - stepTimer;
            times[1] = currentTimeMillis;
        }else {
            times[0] = week;
            times[1] = currentTimeMillis;
        }

        return times;
    }

    /**
     * Shifts by the given number of months, then snaps to the 1st at 07:00:00.000. For example, 15
     * March with 1 gives 1 April 07:00, with -1 gives 1 February 07:00, and with 0 gives 1 March
     * 07:00.
     */
    public long getSupportBeginDayMonth(long timer, int isBeforAndAfter) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timer);
        if (isBeforAndAfter != 0)
            calendar.add(Calendar.MONTH, isBeforAndAfter);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Today at 07:00:00.000 in the default time zone. This is the latest point a forward day step
     * in uploadTimer may reach.
     */
    public long getBeginDay(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
