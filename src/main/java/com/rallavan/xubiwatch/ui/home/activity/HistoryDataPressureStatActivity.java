/*
 * Shows a user's stored health readings for one device type as charts or as a list, for one day, a
 * chosen date range or one real-time record. Launch extras or saved state give the user id, device
 * type and real-time flag; initData picks a request, the reply lands in mHistoryModel, and
 * updateData shows the matching sections and fills their charts. Each chart entry carries its
 * HistoryDataModel, so tapping a point fills that section's value, time, warning arrow and red
 * limit lines. startTime, endTime and isSearchDay are shared by the requests, the axis labels and
 * the date controls.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.TitleBar;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.HistoryDataModel;
import com.rallavan.xubiwatch.model.HistoryModel;
import com.rallavan.xubiwatch.model.RealTimeRecordModel;
import com.rallavan.xubiwatch.ui.home.adapter.SelectDevicePopAdapter;
import com.rallavan.xubiwatch.ui.home.presenter.HistoryDataPressureStatPresenter;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.widget.datedialog.SelectDateDialog;
import com.rallavan.xubiwatch.widget.sleepchart.SleepDayChart;
import com.rallavan.ydjw.tf.widget.Sleep;
import com.rallavan.ydjw.tf.widget.SleepItem;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lihang.ShadowLayout;
import com.rxjava.rxlife.RxLife;
import com.yc.legaolibrary.LeGaoAdapter;
import com.yc.legaolibrary.LeGaoModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * Activity with one ShadowLayout section per reading kind; deviceType decides which sections are
 * set up and filled. The deviceType codes used here (1 to 9 and 13) are separate from the TYPE_*
 * chart-kind constants below, which only steer the chart helpers.
 */
public class HistoryDataPressureStatActivity extends BaseActivity {
    /**
     * Day and week tabs with their underline views. showSearchDay and showSearchWeek recolour them
     * and flip isSearchDay in the same call, so these four views and the flag stay in step.
     */
    @BindView(R.id.tv_search_day)
    TextView mTvSearchDay;
    @BindView(R.id.line_day)
    View mLineDay;
    @BindView(R.id.tv_search_week)
    TextView mTvSearchWeek;
    @BindView(R.id.line_week)
    View mLineWeek;
    @BindView(R.id.iv_date_previous)
    ImageView mIvDatePrevious;
    /**
     * Shows the current day, or start~end for a range. Tapping it opens the single-date picker in
     * day mode and the range dialog otherwise.
     */
    @BindView(R.id.tv_date)
    TextView mTvDate;
    /**
     * Date navigation row. updateData shows it when browsing history and hides it for a real-time
     * record, where mTvRealTime takes its place.
     */
    @BindView(R.id.ll_select_time)
    LinearLayout mLlSelectTime;
    @BindView(R.id.iv_date_next)
    ImageView mIvDateNext;
    /**
     * Header used only in real-time mode. It shows the record's creation time for device type 1
     * and the date held in startTime for the other types.
     */
    @BindView(R.id.tv_real_time)
    TextView mTvRealTime;
    /**
     * Switches between the chart column and the list. Its label names the view a tap would switch
     * to, and updateData makes it visible only once a reply has been rendered.
     */
    @BindView(R.id.tv_change)
    RoundTextView mTvChange;

    /**
     * Sedentary section. The value row appears when a bar is tapped, and clearArmSitChart hides it
     * again.
     */
    @BindView(R.id.tv_arm_sit_data_time)
    TextView mTvArmSitDataTime;
    @BindView(R.id.tv_arm_sit_data_value)
    TextView mTvArmSitDataValue;
    @BindView(R.id.ll_arm_sit_data_value)
    LinearLayout mLlArmSitDataValue;
    @BindView(R.id.sl_arm_sit)
    ShadowLayout mSlArmSit;

    @BindView(R.id.arm_sit_chart)
    BarChart mArmSitChart;

    /**
     * Each single-value section follows one pattern: a LineChart; an ll_*_data_value row that
     * setItemValue makes visible when a point is tapped; the value and time texts; a warning arrow
     * and warning-range text; the ShadowLayout that updateData shows; and a normal-range caption.
     */
    @BindView(R.id.bo_chart)
    LineChart mBoChart;
    @BindView(R.id.ll_bo_data_value)
    LinearLayout mLlBoDataValue;
    @BindView(R.id.tv_bo_data_value)
    TextView mTvBoDataValue;
    @BindView(R.id.tv_bo_data_time)
    TextView mTvBoDataTime;
    @BindView(R.id.iv_bo_warning_icon)
    ImageView mIvBoWarningIcon;
    @BindView(R.id.tv_bo_warning_value)
    TextView mTvBoWarningValue;
    @BindView(R.id.tv_bo_key_value_1)
    TextView mTvBoKeyValue1;
    @BindView(R.id.tv_bo_key_value_2)
    TextView mTvBoKeyValue2;
    @BindView(R.id.sl_blood_oxygen)
    ShadowLayout mSlBloodOxygen;
    @BindView(R.id.tv_bo_nomal_value)
    TextView mTvBoNomalValue;

    /**
     * The blood pressure section has two value rows. Row 1 holds getSystolic and row 2 holds
     * getDiastolic, each with its own arrow, warning text and normal caption.
     */
    @BindView(R.id.bp_chart)
    LineChart mBpChart;
    @BindView(R.id.ll_bp_data_value_1)
    LinearLayout mLlBpDataValue1;
    @BindView(R.id.tv_bp_data_value_1)
    TextView mTvBpDataValue1;
    @BindView(R.id.iv_bp_warning_icon_1)
    ImageView mIvBpWarningIcon1;
    @BindView(R.id.ll_bp_data_value_2)
    LinearLayout mLlBpDataValue2;
    @BindView(R.id.tv_bp_data_value_2)
    TextView mTvBpDataValue2;
    @BindView(R.id.iv_bp_warning_icon_2)
    ImageView mIvBpWarningIcon2;
    @BindView(R.id.tv_bp_data_time)
    TextView mTvBpDataTime;
    @BindView(R.id.sl_blood_pressure)
    ShadowLayout mSlBloodPressure;
    @BindView(R.id.tv_bp_warning_value_1)
    TextView mTvBpWarningValue1;
    @BindView(R.id.tv_bp_nomal_value_1)
    TextView mTvBpNomalValue1;
    @BindView(R.id.tv_bp_warning_value_2)
    TextView mTvBpWarningValue2;
    @BindView(R.id.tv_bp_nomal_value_2)
    TextView mTvBpNomalValue2;
    @BindView(R.id.ll_bp_type_name_unit)
    LinearLayout mLlBpTypeNameUnit;

    @BindView(R.id.bs_chart)
    LineChart mBsChart;
    @BindView(R.id.ll_bs_data_value)
    LinearLayout mLlBsDataValue;
    @BindView(R.id.tv_bs_data_value)
    TextView mTvBsDataValue;
    @BindView(R.id.tv_bs_data_time)
    TextView mTvBsDataTime;
    @BindView(R.id.iv_bs_warning_icon)
    ImageView mIvBsWarningIcon;
    @BindView(R.id.tv_bs_warning_value)
    TextView mTvBsWarningValue;
    @BindView(R.id.sl_bs)
    ShadowLayout mSlBs;
    @BindView(R.id.tv_bs_nomal_value)
    TextView mTvBsNomalValue;

    @BindView(R.id.weight_chart)
    LineChart mWeightChart;
    @BindView(R.id.ll_weight_data_value)
    LinearLayout mLlWeightDataValue;
    @BindView(R.id.tv_weight_data_value)
    TextView mTvWeightDataValue;
    @BindView(R.id.tv_weight_data_time)
    TextView mTvWeightDataTime;
    @BindView(R.id.iv_weight_warning_icon)
    ImageView mIvWeightWarningIcon;
    @BindView(R.id.tv_weight_warning_value)
    TextView mTvWeightWarningValue;
    @BindView(R.id.sl_weight)
    ShadowLayout mSlWeight;
    @BindView(R.id.tv_weight_nomal_value)
    TextView mTvWeightNomalValue;

    @BindView(R.id.bmi_chart)
    LineChart mBmiChart;
    @BindView(R.id.ll_bmi_data_value)
    LinearLayout mLlBmiDataValue;
    @BindView(R.id.tv_bmi_data_value)
    TextView mTvBmiDataValue;
    @BindView(R.id.tv_bmi_data_time)
    TextView mTvBmiDataTime;
    @BindView(R.id.iv_bmi_warning_icon)
    ImageView mIvBmiWarningIcon;
    @BindView(R.id.tv_bmi_warning_value)
    TextView mTvBmiWarningValue;
    @BindView(R.id.sl_bmi)
    ShadowLayout mSlBmi;
    @BindView(R.id.tv_bmi_nomal_value)
    TextView mTvBmiNomalValue;

    @BindView(R.id.breath_chart)
    LineChart mBreathChart;
    @BindView(R.id.ll_breath_data_value)
    LinearLayout mLlBreathDataValue;
    @BindView(R.id.tv_breath_data_value)
    TextView mTvBreathDataValue;
    @BindView(R.id.tv_breath_data_time)
    TextView mTvBreathDataTime;
    @BindView(R.id.iv_breath_warning_icon)
    ImageView mIvBreathWarningIcon;
    @BindView(R.id.tv_breath_warning_value)
    TextView mTvBreathWarningValue;
    @BindView(R.id.sl_breath)
    ShadowLayout mSlBreath;
    @BindView(R.id.tv_breath_nomal_value)
    TextView mTvBreathNomalValue;

    @BindView(R.id.hr_chart)
    LineChart mHrChart;
    @BindView(R.id.ll_hr_data_value)
    LinearLayout mLlHrDataValue;
    @BindView(R.id.tv_hr_data_value)
    TextView mTvHrDataValue;
    @BindView(R.id.tv_hr_data_time)
    TextView mTvHrDataTime;
    @BindView(R.id.iv_hr_warning_icon)
    ImageView mIvHrWarningIcon;
    @BindView(R.id.tv_hr_warning_value)
    TextView mTvHrWarningValue;
    @BindView(R.id.sl_heart_rate)
    ShadowLayout mSlHeartRate;
    @BindView(R.id.tv_hr_key_value_1)
    TextView mTvHrKeyValue1;
    @BindView(R.id.tv_hr_key_value_2)
    TextView mTvHrKeyValue2;
    @BindView(R.id.tv_hr_nomal_value)
    TextView mTvHrNomalValue;

    @BindView(R.id.temp_chart)
    LineChart mTempChart;
    @BindView(R.id.ll_temp_data_value)
    LinearLayout mLlTempDataValue;
    @BindView(R.id.tv_temp_data_value)
    TextView mTvTempDataValue;
    @BindView(R.id.tv_temp_data_time)
    TextView mTvTempDataTime;
    @BindView(R.id.iv_temp_warning_icon)
    ImageView mIvTempWarningIcon;
    @BindView(R.id.tv_temp_warning_value)
    TextView mTvTempWarningValue;
    @BindView(R.id.sl_temperature)
    ShadowLayout mSlTemperature;
    @BindView(R.id.tv_temp_nomal_value)
    TextView mTvTempNomalValue;

    @BindView(R.id.step_chart)
    LineChart mStepChart;
    @BindView(R.id.ll_step_data_value)
    LinearLayout mLlStepDataValue;
    @BindView(R.id.tv_step_data_value)
    TextView mTvStepDataValue;
    @BindView(R.id.tv_step_data_time)
    TextView mTvStepDataTime;
    @BindView(R.id.iv_step_warning_icon)
    ImageView mIvStepWarningIcon;
    @BindView(R.id.tv_step_warning_value)
    TextView mTvStepWarningValue;
    @BindView(R.id.sl_step)
    ShadowLayout mSlStep;
    @BindView(R.id.tv_step_nomal_value)
    TextView mTvStepNomalValue;

    @BindView(R.id.arm_step_chart)
    BarChart mArmStepChart;
    @BindView(R.id.ll_arm_step_data_value)
    LinearLayout mLlArmStepDataValue;
    @BindView(R.id.tv_arm_step_data_value)
    TextView mTvArmStepDataValue;
    @BindView(R.id.tv_arm_step_data_time)
    TextView mTvArmStepDataTime;
    @BindView(R.id.sl_arm_step)
    ShadowLayout mSlArmStep;

    /**
     * Custom day chart for sleep segments. It is filled only for device type 1 in day mode.
     */
    @BindView(R.id.sleep_chart)
    SleepDayChart mSleepChart;
    @BindView(R.id.ll_arm_sleep_data_value)
    LinearLayout mLlArmSleepDataValue;
    @BindView(R.id.tv_arm_sleep_data_value)
    TextView mTvArmSleepDataValue;
    @BindView(R.id.tv_arm_sleep_data_time)
    TextView mTvArmSleepDataTime;
    @BindView(R.id.sl_arm_sleep)
    ShadowLayout mSlArmSleep;
    @BindView(R.id.tv_arm_sleep_status)
    TextView mTvArmSleepStatus;

    @BindView(R.id.o2_chart)
    LineChart mO2Chart;
    @BindView(R.id.ll_o2_data_value)
    LinearLayout mLlO2DataValue;
    @BindView(R.id.tv_o2_data_value)
    TextView mTvO2DataValue;
    @BindView(R.id.tv_o2_data_time)
    TextView mTvO2DataTime;
    @BindView(R.id.iv_o2_warning_icon)
    ImageView mIvO2WarningIcon;
    @BindView(R.id.tv_o2_warning_value)
    TextView mTvO2WarningValue;
    @BindView(R.id.sl_o2)
    ShadowLayout mSlO2;
    @BindView(R.id.tv_o2_nomal_value)
    TextView mTvO2NomalValue;

    @BindView(R.id.pi_chart)
    LineChart mPiChart;
    @BindView(R.id.ll_pi_data_value)
    LinearLayout mLlPiDataValue;
    @BindView(R.id.tv_pi_data_value)
    TextView mTvPiDataValue;
    @BindView(R.id.tv_pi_data_time)
    TextView mTvPiDataTime;
    @BindView(R.id.iv_pi_warning_icon)
    ImageView mIvPiWarningIcon;
    @BindView(R.id.tv_pi_warning_value)
    TextView mTvPiWarningValue;
    @BindView(R.id.sl_pi)
    ShadowLayout mSlPi;
    @BindView(R.id.tv_pi_nomal_value)
    TextView mTvPiNomalValue;

    @BindView(R.id.pr_chart)
    LineChart mPrChart;
    @BindView(R.id.ll_pr_data_value)
    LinearLayout mLlPrDataValue;
    @BindView(R.id.tv_pr_data_value)
    TextView mTvPrDataValue;
    @BindView(R.id.tv_pr_data_time)
    TextView mTvPrDataTime;
    @BindView(R.id.iv_pr_warning_icon)
    ImageView mIvPrWarningIcon;
    @BindView(R.id.tv_pr_warning_value)
    TextView mTvPrWarningValue;
    @BindView(R.id.sl_pr)
    ShadowLayout mSlPr;
    @BindView(R.id.tv_pr_nomal_value)
    TextView mTvPrNomalValue;

    @BindView(R.id.blood_ua_chart)
    LineChart mBloodUaChart;
    @BindView(R.id.ll_blood_ua_data_value)
    LinearLayout mLlBloodUaDataValue;
    @BindView(R.id.tv_blood_ua_data_value)
    TextView mTvBloodUaDataValue;
    @BindView(R.id.tv_blood_ua_data_time)
    TextView mTvBloodUaDataTime;
    @BindView(R.id.iv_blood_ua_warning_icon)
    ImageView mIvBloodUaWarningIcon;
    @BindView(R.id.tv_blood_ua_warning_value)
    TextView mTvBloodUaWarningValue;
    @BindView(R.id.sl_blood_ua)
    ShadowLayout mSlBloodUa;
    /**
     * Caption for the uric acid normal range. updateData sets it together with a two-line value
     * built from getUaMRange and getUaFRange.
     */
    @BindView(R.id.tv_blood_ua_nomal)
    TextView mTvBloodUaNomal;
    @BindView(R.id.tv_blood_ua_nomal_value)
    TextView mTvBloodUaNomalValue;

    /**
     * The blood fat section has two value rows: row 1 for getValueChol with getCholRange, and row
     * 2 for getValueTrig with getTrigRange.
     */
    @BindView(R.id.blood_fat_chart)
    LineChart mBloodFatChart;
    @BindView(R.id.ll_blood_fat_data_value_1)
    LinearLayout mLlBloodFatDataValue1;
    @BindView(R.id.tv_blood_fat_data_value_1)
    TextView mTvBloodFatDataValue1;
    @BindView(R.id.iv_blood_fat_warning_icon_1)
    ImageView mIvBloodFatWarningIcon1;
    @BindView(R.id.ll_blood_fat_data_value_2)
    LinearLayout mLlBloodFatDataValue2;
    @BindView(R.id.tv_blood_fat_data_value_2)
    TextView mTvBloodFatDataValue2;
    @BindView(R.id.iv_blood_fat_warning_icon_2)
    ImageView mIvBloodFatWarningIcon2;
    @BindView(R.id.tv_blood_fat_data_time)
    TextView mTvBloodFatDataTime;
    @BindView(R.id.sl_blood_fat)
    ShadowLayout mSlBloodFat;
    @BindView(R.id.tv_blood_fat_warning_value_1)
    TextView mTvBloodFatWarningValue1;
    @BindView(R.id.tv_blood_fat_nomal_value_1)
    TextView mTvBloodFatNomalValue1;
    @BindView(R.id.tv_blood_fat_warning_value_2)
    TextView mTvBloodFatWarningValue2;
    @BindView(R.id.tv_blood_fat_nomal_value_2)
    TextView mTvBloodFatNomalValue2;
    @BindView(R.id.ll_blood_fat_type_name_unit)
    LinearLayout mLlBloodFatTypeNameUnit;
    /**
     * Wrapper around all chart sections. It is hidden while the list is shown.
     */
    @BindView(R.id.ll_chart_view)
    LinearLayout mLlchartView;
    /**
     * Root layout. It is used only as the parent when inflating the device popup, so the popup's
     * layout params resolve against it.
     */
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;

    /**
     * Query state. userId and deviceType come from the extras. startTime and endTime are
     * yyyy-MM-dd strings sent to the server, and they are equal in day mode.
     */
    private String userId;
    private int deviceType;
    private String startTime;
    private String endTime;
    /**
     * True when one real-time record is shown. In that mode the date row is hidden, the device
     * switch in the title ignores taps, and realModel must be set.
     */
    private boolean isRealTimeRecord;
    /**
     * Holds the last reply. The axis formatters read it on every redraw, so it must hold the same
     * lists the charts were built from. For types 8 and 9 it is the glucose reply with the second
     * reply's ranges and lists merged in.
     */
    private HistoryModel mHistoryModel;
    private RealTimeRecordModel realModel;

    /**
     * Chart kinds passed to initChart, showLineChart, selectValue and initLineDataSet. They exist
     * only in this class and are not device type codes; the TYPE_ARM_* kinds are used only by the
     * bar chart helpers.
     */
    private final int TYPE_HR = 1;
    private final int TYPE_TEMP = 2;
    private final int TYPE_BP = 3;
    private final int TYPE_BO = 4;
    private final int TYPE_SLEEP = 5;
    private final int TYPE_BS = 6;
    private final int TYPE_WEIGHT = 7;
    private final int TYPE_BF = 8;
    private final int TYPE_STEP = 9;
    private final int TYPE_BMI = 10;
    private final int TYPE_O2 = 11;
    private final int TYPE_PI = 12;
    private final int TYPE_PR = 13;
    private final int TYPE_BREATH = 14;
    private final int TYPE_ARM_SIT = 15;
    private final int TYPE_ARM_STEP = 16;
    private final int TYPE_UA = 17;
    private final int TYPE_BLOOD_FAT = 18;
    /**
     * Day-mode flag. It picks the hour-minute forms (TimeUtil.getHM, getHMS) over the month-day
     * forms for labels and times, and it gates the armband sleep section. updateData sets it from
     * the dates, and real-time mode forces it to true.
     */
    private boolean isSearchDay = false;
    /**
     * Fixed top of each y axis. The select* methods compare warning bounds against these, so a
     * bound above the top gets no limit line: a heart-rate range of 60-300 draws only the 60 line.
     * minTemperature is the bottom of the temperature axis.
     */
    private float maxPressure = 280f;
    private float maxHeartRate = 240f;
    private float maxBloodOxygen = 120f;
    private float maxTemperature = 45f;
    private float minTemperature = 30f;
    private float maxWeight = 100f;
    private float maxBmi = 50f;
    private float maxPi = 20f;
    private float maxBloodSugar = 12f;
    private float maxBreath = 50f;
    private float maxUa = 500f;
    private float maxBloodFat = 8f;
    /**
     * False for the chart view and true for the list view. It survives the setup rerun in
     * onNewIntent because initView reads it rather than resetting it.
     */
    private boolean isShowList = false;

    /**
     * List adapter, filled from mPresenter.update. mAdapter is assigned only here.
     */
    private LeGaoAdapter mAdapter = new LeGaoAdapter();
    private HistoryDataPressureStatPresenter mPresenter;
    /**
     * Found by id rather than bound, and swapped with mLlchartView by the list/chart toggle.
     */
    private RecyclerView mRecycler;

    @Override
    protected int setLayout() {
        return R.layout.activity_history_data_pressure_stat;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // The presenter and list are wired before the extras are read, so the adapter is attached
        // even when the page closes early for missing extras.
        mPresenter = new HistoryDataPressureStatPresenter(this);
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        //被系统回收后重建时，从保存的状态中恢复参数
        if (savedInstanceState != null) {
            // After recreation, the four keys written in onSaveInstanceState are read back.
            // startTime and endTime are not stored, so initData reloads today's data.
            userId = savedInstanceState.getString("SP_ID");
            deviceType = savedInstanceState.getInt("EXTRA_TYPE");
            isRealTimeRecord = savedInstanceState.getBoolean("EXTRA_BOOLEAN");
            if (isRealTimeRecord) {
                realModel = savedInstanceState.getParcelable("EXTRA_MODEL");
            }
        } else {
            // A first launch has to come through one of the startActivity helpers. Without the
            // EXTRA_BOOLEAN key the page shows a toast and finishes before anything else is set
            // up.
            Intent intent = getIntent();
            if (intent == null || !intent.hasExtra("EXTRA_BOOLEAN")) {
                new Toastor().showToast("页面信息错误");
                finish();
                return;
            }
            // getExtras is non-null here because hasExtra has already found a key.
            userId = getIntent().getExtras().getString("SP_ID");
            deviceType = getIntent().getExtras().getInt("EXTRA_TYPE");
            isRealTimeRecord = getIntent().getExtras().getBoolean("EXTRA_BOOLEAN");
            if (isRealTimeRecord) {
                realModel = getIntent().getExtras().getParcelable("EXTRA_MODEL");
            }
        }
        initTitleBar();
        // The view setup and first request run 100 ms later on the UI thread, after the title bar
        // exists. initView must come before initData so the charts already carry their axes,
        // formatters and tap listeners when showLineChart feeds them data.
        HandlerUtil.runOnUiThreadDelay(() -> {
            initView();
            initListView();
            initData();
        }, 100);
    }

    /**
     * Builds the title bar. The title reflects the mode. Action 0 is a text naming the device, and
     * action 1 is a small down-arrow; both open the device popup. In real-time mode the arrow is
     * not added and the text ignores taps. This method also runs from onNewIntent.
     */
    private void initTitleBar() {
        mTitleBar.setTitle(isRealTimeRecord ? "测量记录" : "历史数据");
        mTitleBar.setTitleColor(0xff212121);
        mTitleBar.setLeftImageResource(R.mipmap.ic_titlebar_back_gray);
        mTitleBar.setImmersive(StatusBarUtil.LightMode(this) != 0);
        mTitleBar.setBackgroundColor(Color.WHITE);
        mTitleBar.setDividerHeight(0);
        mTitleBar.setTitleSize(getResources().getDimension(R.dimen.sp_17));
        mTitleBar.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_45));
        mTitleBar.setLeftClickListener(v -> onBackPressed());
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_13);
        mTitleBar.getLeftImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mTitleBar.getLeftImageView().setPadding(0, padding, padding, padding);
        // For type 1 the label is the fixed prefix plus the first space-separated word of the
        // stored type-1 device name: a name "AB 12" adds "AB". A name without a space, an empty
        // name, or no stored device leaves just the prefix.
        String title = "手臂环";
        if (deviceType == 1) {
            DeviceModel model = AppDataBase.getInstance().deviceDao().queryByType(1);
            if (model != null && !TextUtils.isEmpty(model.getName()) && model.getName().contains(" ")) {
                title = "手臂环" + model.getName().split(" ")[0];
            }
        } else {
            // Other types take their label from AlarmComm.getDeviceName, keyed by the type as a
            // string.
            title = AlarmComm.getDeviceName(deviceType + "");
        }
        // Clearing first stops repeated calls from onNewIntent piling up actions. It also keeps
        // the indexes 0 and 1 that getActionView uses below pointing at these two actions.
        mTitleBar.removeAllActions();
        mTitleBar.addAction(new TitleBar.TextAction(title) {
            @Override
            public void performAction(View view) {
                if (isRealTimeRecord) {
                    return;
                }
                // BtnClickUtil drops a second tap on the same view id that arrives too soon, so
                // the popup opens once.
                if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                    return;
                }
                showPopWindow();
            }
        });
        // Index 0 is the text action just added; its colour, size and, outside real-time mode, its
        // left padding are set here.
        TextView textView = (TextView) mTitleBar.getActionView(0);
        if (textView != null) {
            textView.setTextColor(0xff095aff);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_14));
            if (!isRealTimeRecord) {
                textView.setPadding(padding, 0, 0, 0);
            }
        }
        if (!isRealTimeRecord) {
            mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_triangle_down_blue) {
                @Override
                public void performAction(View view) {
                    if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                        return;
                    }
                    showPopWindow();
                }
            });
            // Index 1 is the arrow image. It is sized to a dp_32 square with dp_8 padding on every
            // side.
            ImageView imageView = (ImageView) mTitleBar.getActionView(1);
            if (imageView != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_32);
                layoutParams.height = layoutParams.width;
                imageView.setLayoutParams(layoutParams);
                int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp_8);
                imageView.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
            }
        }
    }

    /**
     * Resets the page for the current deviceType. Every section is hidden, then only the charts
     * this device uses get axes, formatters and tap listeners. Sections become visible in
     * updateData once data arrives. An unknown type sets up no chart. The list/chart visibility is
     * then reapplied from isShowList.
     */
    private void initView() {
        mSlBloodPressure.setVisibility(View.GONE);//收缩压/舒张压
        mSlBreath.setVisibility(View.GONE);//呼吸率
        mSlHeartRate.setVisibility(View.GONE);//心率
        mSlBloodOxygen.setVisibility(View.GONE);//血氧
        mSlTemperature.setVisibility(View.GONE);//体温
        mSlBs.setVisibility(View.GONE);//血糖
        mSlWeight.setVisibility(View.GONE);//体重
        mSlBmi.setVisibility(View.GONE);//BMI
        mSlO2.setVisibility(View.GONE);//SpO2
        mSlPi.setVisibility(View.GONE);//PI
        mSlPr.setVisibility(View.GONE);//PR
        mSlStep.setVisibility(View.GONE);//STEP
        mSlArmStep.setVisibility(View.GONE); //手臂环步数
        mSlArmSit.setVisibility(View.GONE);  //手臂环久坐
        mSlArmSleep.setVisibility(View.GONE);  //手臂环睡眠
        mSlBloodUa.setVisibility(View.GONE);
        mSlBloodFat.setVisibility(View.GONE);
        // Types 2 and 13 set up the same two charts. Type 1 uses two bar charts for steps and
        // sitting, and its sleep chart needs no setup here.
        switch (deviceType) {
            case 2://血压计
                initChart(mBpChart, TYPE_BP);
                initChart(mHrChart, TYPE_HR);
                break;
            case 3://血糖仪
                initChart(mBsChart, TYPE_BS);
                break;
            case 4: //体重
                initChart(mWeightChart, TYPE_WEIGHT);
                initChart(mBmiChart, TYPE_BMI);
                break;
            case 5://睡眠带
                initChart(mBreathChart, TYPE_BREATH);
                initChart(mHrChart, TYPE_HR);
                break;
            case 6://血氧仪
                initChart(mO2Chart, TYPE_O2);
                initChart(mPiChart, TYPE_PI);
                initChart(mPrChart, TYPE_PR);
                break;
            case 7: //手表
                //显示血压、心率、血氧、体温、步数
                initChart(mBpChart, TYPE_BP);
                initChart(mHrChart, TYPE_HR);
                initChart(mBoChart, TYPE_BO);
                initChart(mTempChart, TYPE_TEMP);
                initChart(mStepChart, TYPE_STEP);
                break;
            case 1: //手臂环
                initChart(mBpChart, TYPE_BP);
                initChart(mHrChart, TYPE_HR);
                initChart(mBoChart, TYPE_BO);
                initChart(mTempChart, TYPE_TEMP);
                initBarChart(mArmStepChart, TYPE_ARM_STEP);
                initBarChart(mArmSitChart, TYPE_ARM_SIT);
                break;
            case 8://血糖尿酸
                initChart(mBsChart, TYPE_BS);
                initChart(mBloodUaChart, TYPE_UA);
                break;
            case 9://血糖血脂
                initChart(mBsChart, TYPE_BS);
                initChart(mBloodFatChart, TYPE_BLOOD_FAT);
                break;
            case 13://血压、心率
                initChart(mBpChart, TYPE_BP);
                initChart(mHrChart, TYPE_HR);
                break;
        }
        // The label always names the other mode, matching the tv_change branch in onViewClicked.
        if (isShowList) {
            mTvChange.setText("图表显示");
            mLlchartView.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        } else {
            mTvChange.setText("列表显示");
            mLlchartView.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        }
    }

    private void initListView() {
        // Empties the list so that a device switch through onNewIntent shows no old rows before
        // the new reply arrives.
        mAdapter.clear();
    }

    /**
     * Chooses the first request. History mode starts with today and marks the day tab. Real-time
     * mode forces day mode: type 1 asks for the record by its id, and the other listed types load
     * today's history the same way history mode does. A real-time type not listed starts no
     * request.
     */
    private void initData() {
        if (!isRealTimeRecord) {
            //先默认加载一天的数据
            startTime = TimeUtil.getFormatedTime("yyyy-MM-dd", System.currentTimeMillis());
            endTime = startTime;
            showSearchDay();
            // Types 9 and 8 need two replies: glucose first, then the type's own list, chained by
            // getBloodSugarHistoryData.
            if (deviceType == 9 || deviceType == 8) { // 血糖血脂、血糖尿酸
                getBloodSugarHistoryData(deviceType);
            } else {
                getHistoryData(deviceType);
            }
        } else {
            // Real-time mode never calls showSearchDay, so the flag is set directly to get
            // day-style labels and times.
            isSearchDay = true;
            switch (deviceType) {
                case 2:
                case 13:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    startTime = TimeUtil.getFormatedTime("yyyy-MM-dd", System.currentTimeMillis());
                    endTime = startTime;
                    getHistoryData(deviceType);
                    break;
                case 9: //血糖血脂
                case 8://血糖尿酸
                // Type 1 shares these case labels only to reach the early return below. It never
                // reaches the glucose request.
                case 1:
                    if (deviceType == 1) {
                        getArmbandRealData();
                        return;
                    }
                    startTime = TimeUtil.getFormatedTime("yyyy-MM-dd", System.currentTimeMillis());
                    endTime = startTime;
                    getBloodSugarHistoryData(deviceType);
                    break;
            }
        }
    }

    /**
     * 初始化条形图
     */
    private void initBarChart(final BarChart barChart, int type) {
        // The styling mirrors initChart. Unlike there, no x-axis minimum is set, and the right
        // axis is always off.
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setDragEnabled(true);
        barChart.setTouchEnabled(true);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.animateY(500);
        barChart.animateX(500);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setGranularity(1);
        barChart.getAxisLeft().setAxisMinimum(0);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawGridLines(true);
        barChart.getAxisLeft().setAxisLineColor(0xffe1e1e1);
        barChart.getAxisLeft().setAxisLineWidth(0.5f);
        barChart.getAxisLeft().setGridColor(0xffe1e1e1);
        barChart.getAxisLeft().setGridLineWidth(0.5f);
        barChart.getAxisLeft().setTextColor(0xff333333);
        barChart.getAxisLeft().setTextSize(9f);
        barChart.getAxisRight().setEnabled(false);
        barChart.getXAxis().setAxisLineColor(0xffe1e1e1);
        barChart.getXAxis().setAxisLineWidth(0.5f);
        barChart.getXAxis().setTextColor(0xff333333);
        barChart.getXAxis().setTextSize(9f);
        // The sit chart asks for 2 left-axis labels and the step chart for 7. The sit formatter
        // below returns empty text, so the sit labels stay blank.
        switch (type) {
            case TYPE_ARM_SIT://久坐
                // Both bar charts start with the end of the x axis at 10; showBarChart extends it
                // when there are more bars.
                barChart.getXAxis().setAxisMaximum(10);
                barChart.getXAxis().setLabelCount(10, false);
                barChart.getAxisLeft().setLabelCount(2, false);
                break;
            case TYPE_ARM_STEP: //步数
                barChart.getXAxis().setAxisMaximum(10);
                barChart.getXAxis().setLabelCount(10, false);
                barChart.getAxisLeft().setLabelCount(7, false);
                break;
        }
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        // On the step chart, whole values drop the decimal: 2000.0 shows as 2000, and 12.5 stays
        // 12.5. The sit branch leaves the text empty, so that axis carries no numbers.
        barChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int temp = (int) value;
                String str = "";
                if (barChart == mArmStepChart) {
                    if (temp == value) {
                        str = String.valueOf(temp);
                    } else {
                        str = String.valueOf(value);
                    }
                } else if (barChart == mArmSitChart) {

                }
                return str;
            }
        });
        // Maps a bar index to the start time of the item at that index in mHistoryModel. Indexes
        // past the list, such as the padding slots up to 10, get empty text.
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Before any reply there is no model, so the label is the raw float, such as 3.0.
                if (mHistoryModel == null) {
                    return String.valueOf(value);
                }
                String str = "";
                if (barChart == mArmStepChart) {
                    if (mHistoryModel.getStepData().size() == 0) {
                        str = "";
                    } else {
                        if ((int) value >= mHistoryModel.getStepData().size()) {
                            str = "";
                        } else {
                            try {
                                String s = mHistoryModel.getStepData().get((int) value).getStartTime();
                                // Day mode shows only hours and minutes. A range uses
                                // TimeUtil.getMDHM, so bars from different days stay apart.
                                if (isSearchDay) {
                                    str = TimeUtil.getHM(s);
                                } else {
                                    str = TimeUtil.getMDHM(s);
                                }
                            } catch (Exception e) {
                                // A time string that fails to format leaves this label empty
                                // instead of breaking the axis draw.
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (barChart == mArmSitChart) {
                    if (mHistoryModel.getSedentaryData().size() == 0) {
                        str = "";
                    } else {
                        if ((int) value >= mHistoryModel.getSedentaryData().size()) {
                            str = "";
                        } else {
                            try {
                                String s = mHistoryModel.getSedentaryData().get((int) value).getStartTime();
                                if (isSearchDay) {
                                    str = TimeUtil.getHM(s);
                                } else {
                                    str = TimeUtil.getMDHM(s);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    str = super.getFormattedValue(value);
                }
                return str;
            }
        });
        //以下是特定的图表点击事件
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Tapping a bar fills its section's value row. Tapping empty space hides the row
                // again through the clear method.
                if (barChart == mArmStepChart) {
                    selectBarChartValue(barChart, TYPE_ARM_STEP, e);
                } else if (barChart == mArmSitChart) {
                    selectBarChartValue(barChart, TYPE_ARM_SIT, e);
                }
            }

            @Override
            public void onNothingSelected() {
                if (barChart == mArmStepChart) {
                    clearArmStepChart();
                } else if (barChart == mArmSitChart) {
                    clearArmSitChart();
                }
            }
        });
    }

    /**
     * Rebuilds one bar chart from a list. Each item becomes a bar at x = its index, with the item
     * attached as entry data for taps and x labels. The x axis runs to max(10, size): 4 items keep
     * the axis at 10 with empty slots, 14 items widen it to 14. An unknown type leaves the chart
     * cleared.
     */
    private void showBarChart(final BarChart barChart, ArrayList<HistoryDataModel> list, int type) {
        //取消上一次记录经过缩放后的图表到初始大小的zoom
        barChart.zoom(0, 0, 0, 0);
        //清除上一次的缓存的数据
        barChart.clear();
        barChart.getXAxis().setAxisMaximum(Math.max(10, list.size()));

        switch (type) {
            case TYPE_ARM_SIT: //久坐
            {
                List<BarEntry> vals1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    // Every sit bar has height 1. It only marks that a period exists; the start
                    // and end times come from the attached item when tapped.
                    float value = 1;
                    BarEntry yAxis = new BarEntry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);
                }
                //初始化柱状图数据集的相关属性
                BarDataSet barDataSet = new BarDataSet(vals1, "久坐");
                initBarDataSet(barDataSet, 0x820bddfc, 0xff0bb5fc);
                BarData data = new BarData(barDataSet);
                // Bars are 0.3 of one x unit wide, which leaves a gap between neighbouring
                // indexes.
                data.setBarWidth(0.3f);
                barChart.setData(data);
            }
            break;
            case TYPE_ARM_STEP: //步数
            {
                List<BarEntry> vals1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getStep();
                    BarEntry yAxis = new BarEntry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);
                }
                //初始化柱状图数据集的相关属性
                BarDataSet barDataSet = new BarDataSet(vals1, "步数");
                initBarDataSet(barDataSet, 0x82f4a52a, 0xfffc9e0b);
                BarData data = new BarData(barDataSet);
                data.setBarWidth(0.3f);
                barChart.setData(data);
            }
            break;
        }

        barChart.invalidate();
    }

    /**
     * Sets the fill colour and the highlight colour used for a tapped bar. Value labels are off,
     * so the value text colour and size set here have no visible effect while that stays off.
     */
    private void initBarDataSet(BarDataSet barDataSet, int color, int pressColor) {
        barDataSet.setColor(color);
        barDataSet.setHighLightColor(pressColor);
        barDataSet.setDrawValues(false);
        barDataSet.setValueTextColor(ContextCompat.getColor(mActivity, R.color.color_99));
        barDataSet.setFormSize(10f);
        barDataSet.setValueTextSize(10f);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    }

    /**
     * Reads the HistoryDataModel attached in showBarChart; an entry without one is ignored. The
     * time text is the item's start and end, in hour-minute form in day mode or month-day form for
     * a range.
     */
    private void selectBarChartValue(final BarChart barChart, int type, final Entry e) {
        HistoryDataModel dataModel = (HistoryDataModel) e.getData();
        if (dataModel == null) {
            return;
        }
        switch (type) {
            case TYPE_ARM_STEP: //步数
                mLlArmStepDataValue.setVisibility(View.VISIBLE);
                mTvArmStepDataValue.setText(dataModel.getStep() + "");
                if (isSearchDay) {
                    mTvArmStepDataTime.setText(TimeUtil.getHM(dataModel.getStartTime()) + " - " + TimeUtil.getHM(dataModel.getEndTime()));
                } else {
                    mTvArmStepDataTime.setText(TimeUtil.getMDHM(dataModel.getStartTime()) + " - " + TimeUtil.getMDHM(dataModel.getEndTime()));
                }
                break;
            case TYPE_ARM_SIT: //久坐
                mLlArmSitDataValue.setVisibility(View.VISIBLE);
                mTvArmSitDataValue.setText("久坐");
                if (isSearchDay) {
                    mTvArmSitDataTime.setText(TimeUtil.getHM(dataModel.getStartTime()) + " - " + TimeUtil.getHM(dataModel.getEndTime()));
                } else {
                    mTvArmSitDataTime.setText(TimeUtil.getMDHM(dataModel.getStartTime()) + " - " + TimeUtil.getMDHM(dataModel.getEndTime()));
                }
                break;
        }
    }

    /**
     * Lays sleep records on a fixed 1440-minute strip from 22:00 on the day before startTime to
     * 22:00 on startTime. Gaps before, between and after records become filler items with status
     * 4, so the durations add up to the strip when the records fall inside that window. The labels
     * are both days as MM/dd.
     */
    private void showSleepChart(SleepDayChart mSleepChart, ArrayList<HistoryDataModel> list) {
        // day1 labels the selected day and day labels the day before. A date that does not split
        // into three dash-separated parts leaves its label empty.
        String day1 = "";
        if (startTime != null && startTime.contains("-")) {
            String[] startArr = startTime.split("-");
            if (startArr.length == 3) {
                day1 = startArr[1] + "/" + startArr[2];
            }
        }
        String day = "";
        if (!TextUtils.isEmpty(startTime)) {
            String prev = TimeUtil.getPreviousDay(startTime);
            if (prev != null && prev.contains("-")) {
                String[] prevArr = prev.split("-");
                if (prevArr.length == 3) {
                    day = prevArr[1] + "/" + prevArr[2];
                }
            }
        }
        // With no records the chart still gets its two date labels, and no tap listener is
        // attached.
        if (list.size() == 0) {
            // 为空，直接显示时间
            mSleepChart.setValue(null, day, day1); // 底部横坐标
            return;
        }
        // 最后绘制到 mSleepChart 的数据
        ArrayList<SleepItem> sleepItemList = new ArrayList<>();
        // Worked example: one record from 23:00 on the previous day to 06:00, with getSleepTime
        // "07:00", gives a 60-minute leading gap, a 420-minute item and a 960-minute trailing gap,
        // 1440 in total.
        for (int i = 0; i < list.size(); i++) {
            HistoryDataModel item = list.get(i);
            if (i == 0) {
                int empty = getDiffTime(TimeUtil.getPreviousDay(startTime) + " 22:00:00", item.getSleepStartTime());
                addSleepEmptyItem(sleepItemList, empty);  // 第一条数据，从 前一天的 22:00 开始算
            } else {
                // Each later gap runs from the previous record's end to this record's start.
                // Overlapping records give a negative gap, which addSleepEmptyItem drops.
                int empty = getDiffTime(list.get(i - 1).getSleepEndTime(), item.getSleepStartTime());
                addSleepEmptyItem(sleepItemList, empty); // 从上一条数据的结束时间 处开始算
            }
            SleepItem temp = new SleepItem();
            temp.setStatus(item.getSleepType());
            temp.setStartTime(item.getSleepStartTime());
            temp.setEndTime(item.getSleepEndTime());
            // The item length comes from the HH:MM sleep-time string through getHMSpace, not from
            // the start and end times.
            temp.setDuration(getHMSpace(item.getSleepTime()));
            sleepItemList.add(temp);
            if (i == list.size() - 1) {
                // 最后一条，到当天的 22:00 处结束
                int empty = getDiffTime(item.getSleepEndTime(), startTime + " 22:00:00");
                addSleepEmptyItem(sleepItemList, empty);
            }
        }
        if (sleepItemList.size() > 0) {
            Sleep sleep = new Sleep();
            sleep.setTotal(1440);
            sleep.setItems(sleepItemList);
            mSleepChart.setValue(sleep, day, day1);
        } else {
            mSleepChart.setValue(null, day, day1); // 底部横坐标
        }

        //点击显示睡眠相关数据
        mSleepChart.setOnDaySelectListener((index, item) -> {
            // A negative index means nothing is picked. Status 1, 2 and 3 each choose one of three
            // state labels and show the duration and HH:mm times. Filler items (status 4) and any
            // other status clear the panel.
            if (index < 0) {
                mTvArmSleepStatus.setText("");
                mTvArmSleepDataValue.setText("");
                mTvArmSleepDataTime.setText("");
                mLlArmSleepDataValue.setVisibility(View.INVISIBLE);
                return null;
            }
            switch (item.getStatus()) {
                case 1:
                case 2:
                case 3:
                    mTvArmSleepStatus.setText(item.getStatus() == 1 ? "深睡" : item.getStatus() == 2 ? "浅睡" : "清醒");
                    mTvArmSleepDataValue.setText(item.getDuration() + "");
                    mTvArmSleepDataTime.setText(TimeUtil.getHM(item.getStartTime()) + "-" + TimeUtil.getHM(item.getEndTime()));
                    mLlArmSleepDataValue.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTvArmSleepStatus.setText("");
                    mTvArmSleepDataValue.setText("");
                    mTvArmSleepDataTime.setText("");
                    mLlArmSleepDataValue.setVisibility(View.INVISIBLE);
                    break;
            }
            return null;
        });
    }

    /**
     * 累计添加睡眠无效数据
     *
     * @param itemList 存放数据
     * @param empty    需要追加的时间（分钟）
     */
    private void addSleepEmptyItem(ArrayList<SleepItem> itemList, int empty) {
        // Only positive gaps are added, so a zero or negative result from getDiffTime leaves no
        // filler. Filler items carry only a duration and have no start or end time.
        if (empty > 0) {
            SleepItem itemEmpty = new SleepItem();
            itemEmpty.setStatus(4);
            itemEmpty.setDuration(empty);
            itemList.add(itemEmpty);
        }
    }

    /**
     * 获取时间间隔
     *
     * @param previous 格式 yyyy-MM-dd HH:mm:ss
     * @param current  格式 yyyy-MM-dd HH:mm:ss
     * @return 分钟数
     */
    private int getDiffTime(String previous, String current) {
        // Equal strings, including two nulls, return 0 before any parsing. Otherwise both are
        // parsed with the full pattern, and the millisecond difference is divided by 60000 with
        // truncation: 22:00:00 to 23:30:59 gives 90. A current time before previous gives a
        // negative count.
        if (TextUtils.equals(previous, current)) {
            return 0;
        }
        long pl = TimeUtil.getStringtoYMDHMSLong(previous, "yyyy-MM-dd HH:mm:ss");
        long cl = TimeUtil.getStringtoYMDHMSLong(current, "yyyy-MM-dd HH:mm:ss");
        return (int) ((cl - pl) / (1000 * 60));
    }

    /**
     * Converts an exact five-character "HH:MM" string to minutes: "07:45" gives 7*60+45 = 465. Any
     * other length, or a string without a colon such as "7:45", gives 0.
     */
    private int getHMSpace(String time) {
        if (time.contains(":") && time.length() == 5) {
            return Integer.valueOf(time.substring(0, 2)) * 60 + Integer.valueOf(time.substring(3));
        }
        return 0;
    }

    /**
     * Sets up one line chart for a TYPE_* kind: shared axis styling, a fixed y range per kind from
     * the max* fields, x labels from the matching list in mHistoryModel, and a tap listener that
     * routes by chart identity to the select and clear methods. It must run before showLineChart,
     * which only replaces the data.
     */
    private void initChart(final LineChart lineChart, int type) {
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.animateY(500);
        lineChart.animateX(500);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // x starts at 0 with step 1 because entries sit at whole-number list indexes.
        lineChart.getXAxis().setAxisMinimum(0);
        lineChart.getXAxis().setGranularity(1);
        lineChart.getAxisLeft().setAxisMinimum(0);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawGridLines(true);
        lineChart.getAxisLeft().setAxisLineColor(0xffe1e1e1);
        lineChart.getAxisLeft().setAxisLineWidth(0.5f);
        lineChart.getAxisLeft().setGridColor(0xffe1e1e1);
        lineChart.getAxisLeft().setGridLineWidth(0.5f);
        lineChart.getAxisLeft().setTextColor(0xff333333);
        lineChart.getAxisLeft().setTextSize(9f);
        // Only the blood pressure and blood fat charts show a right axis. It gets the same minimum
        // here and the same maximum below, so both sides read alike.
        if (type == TYPE_BP || type == TYPE_BLOOD_FAT) {
            lineChart.getAxisRight().setEnabled(true);
            lineChart.getAxisRight().setDrawGridLines(false);
            lineChart.getAxisRight().setAxisMinimum(0);
            lineChart.getAxisRight().setAxisLineColor(0xffe1e1e1);
            lineChart.getAxisRight().setAxisLineWidth(0.5f);
            lineChart.getAxisRight().setGridColor(0xffe1e1e1);
            lineChart.getAxisRight().setGridLineWidth(0.5f);
            lineChart.getAxisRight().setTextColor(0xff333333);
            lineChart.getAxisRight().setTextSize(9f);
            lineChart.getAxisRight().setLabelCount(7, false);
        } else {
            lineChart.getAxisRight().setEnabled(false);
        }
        lineChart.getXAxis().setAxisLineColor(0xffe1e1e1);
        lineChart.getXAxis().setAxisLineWidth(0.5f);
        lineChart.getXAxis().setTextColor(0xff333333);
        lineChart.getXAxis().setTextSize(9f);
        // Five x labels are asked for without forcing, so the library may place fewer when
        // readings are sparse.
        lineChart.getXAxis().setLabelCount(5, false);
        if (type == TYPE_BP) {
            lineChart.getAxisLeft().setLabelCount(7, false);
        } else {
            lineChart.getAxisLeft().setLabelCount(6, false);
        }
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        Legend l = lineChart.getLegend();
        l.setEnabled(false);
        // Whole values drop the decimal: 120.0 shows as 120, and 7.5 stays 7.5.
        lineChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int temp = (int) value;
                if (temp == value) {
                    return String.valueOf(temp);
                } else {
                    return String.valueOf(value);
                }
            }
        });
        if (type == TYPE_BP || type == TYPE_BLOOD_FAT) {
            lineChart.getAxisRight().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int temp = (int) value;
                    if (temp == value) {
                        return String.valueOf(temp);
                    } else {
                        return String.valueOf(value);
                    }
                }
            });
        }
        // Picks the list by chart and deviceType, matching the list that updateData passed to
        // showLineChart for that pair; getXAxisValue then turns the index into a time. Pairs not
        // listed fall through to the library's default label.
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Before the first reply, and after onNewIntent clears the model, labels show the
                // raw index.
                if (mHistoryModel == null) {
                    return String.valueOf(value);
                }
                if (lineChart == mBpChart) {
                    if (deviceType == 1) {
                        return getXAxisValue(mHistoryModel.getArmbandData(), value);
                    } else if (deviceType == 2) {
                        return getXAxisValue(mHistoryModel.getBloodPressureMeterData(), value);
                    } else if (deviceType == 7) {
                        return getXAxisValue(mHistoryModel.getWatchHealthData(), value);
                    } else if (deviceType == 13) {
                        return getXAxisValue(mHistoryModel.getJydMeterData(), value);
                    }
                } else if (lineChart == mHrChart) {
                    if (deviceType == 1) {
                        return getXAxisValue(mHistoryModel.getArmbandData(), value);
                    } else if (deviceType == 2) {
                        return getXAxisValue(mHistoryModel.getBloodPressureMeterData(), value);
                    } else if (deviceType == 5) {
                        return getXAxisValue(mHistoryModel.getSleepBlankeData(), value);
                    } else if (deviceType == 7) {
                        return getXAxisValue(mHistoryModel.getWatchHealthData(), value);
                    } else if (deviceType == 13) {
                        return getXAxisValue(mHistoryModel.getJydMeterData(), value);
                    }
                } else if (lineChart == mBoChart) {
                    if (deviceType == 1) {
                        return getXAxisValue(mHistoryModel.getArmbandData(), value);
                    } else if (deviceType == 7) {
                        return getXAxisValue(mHistoryModel.getWatchHealthData(), value);
                    }
                } else if (lineChart == mTempChart) {
                    if (deviceType == 1) {
                        return getXAxisValue(mHistoryModel.getArmbandData(), value);
                    } else if (deviceType == 7) {
                        return getXAxisValue(mHistoryModel.getWatchHealthData(), value);
                    }
                } else if (lineChart == mBsChart) {
                    // The glucose chart reads the glucose list for types 3, 8 and 9 alike; for 8
                    // and 9 that list comes from the first of the two requests.
                    return getXAxisValue(mHistoryModel.getGlucoseMeterData(), value);
                } else if (lineChart == mWeightChart) {
                    return getXAxisValue(mHistoryModel.getWeightScaleData(), value);
                } else if (lineChart == mBmiChart) {
                    return getXAxisValue(mHistoryModel.getWeightScaleData(), value);
                } else if (lineChart == mO2Chart) {
                    return getXAxisValue(mHistoryModel.getOximeterData(), value);
                } else if (lineChart == mPiChart) {
                    return getXAxisValue(mHistoryModel.getOximeterData(), value);
                } else if (lineChart == mPrChart) {
                    return getXAxisValue(mHistoryModel.getOximeterData(), value);
                } else if (lineChart == mBreathChart) {
                    return getXAxisValue(mHistoryModel.getSleepBlankeData(), value);
                } else if (lineChart == mStepChart) {
                    return getXAxisValue(mHistoryModel.getWatchHealthData(), value);
                } else if (lineChart == mBloodUaChart) {
                    return getXAxisValue(mHistoryModel.getUricAcidMeterData(), value);
                } else if (lineChart == mBloodFatChart) {
                    return getXAxisValue(mHistoryModel.getBloodFatMeterData(), value);
                }
                return super.getFormattedValue(value);
            }
        });
        // Fixed y maxima per kind. Temperature also raises its minimum to 30 so the curve sits in
        // a narrow band. The step and sleep cases set no maximum, so that axis scales to the data.
        switch (type) {
            case TYPE_BP://血压计
                lineChart.getAxisLeft().setAxisMaximum(maxPressure);
                lineChart.getAxisRight().setAxisMaximum(maxPressure);
                break;
            case TYPE_HR://心率
                lineChart.getAxisLeft().setAxisMaximum(maxHeartRate);
                break;
            case TYPE_BO://血氧
                lineChart.getAxisLeft().setAxisMaximum(maxBloodOxygen);
                break;
            case TYPE_SLEEP://睡眠带
                break;
            case TYPE_BS://血糖仪
                lineChart.getAxisLeft().setAxisMaximum(maxBloodSugar);
                break;
            case TYPE_WEIGHT://体重
                lineChart.getAxisLeft().setAxisMaximum(maxWeight);
                break;
            case TYPE_STEP: //步数
                break;
            case TYPE_TEMP: // 温度
                lineChart.getAxisLeft().setAxisMaximum(maxTemperature);
                lineChart.getAxisLeft().setAxisMinimum(minTemperature);
                break;
            case TYPE_BMI: //BMI
                lineChart.getAxisLeft().setAxisMaximum(maxBmi);
                break;
            case TYPE_O2: //SpO2
                lineChart.getAxisLeft().setAxisMaximum(maxBloodOxygen);
                break;
            case TYPE_PI: //PI
                lineChart.getAxisLeft().setAxisMaximum(maxPi);
                break;
            case TYPE_PR: //PR
                lineChart.getAxisLeft().setAxisMaximum(maxHeartRate);
                break;
            case TYPE_BREATH://呼吸率
                lineChart.getAxisLeft().setAxisMaximum(maxBreath);
                break;
            case TYPE_UA:
                lineChart.getAxisLeft().setAxisMaximum(maxUa);
                break;
            case TYPE_BLOOD_FAT:
                lineChart.getAxisLeft().setAxisMaximum(maxBloodFat);
                lineChart.getAxisRight().setAxisMaximum(maxBloodFat);
                break;
        }
        // The listener compares the chart by reference with the bound fields. Blood pressure and
        // blood fat have their own two-value handlers; every other line chart goes through
        // selectValue.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (lineChart == mBpChart) {
                    selectValueBp(lineChart, e);
                } else if (lineChart == mHrChart) {
                    selectValue(lineChart, TYPE_HR, e);
                } else if (lineChart == mBoChart) {
                    selectValue(lineChart, TYPE_BO, e);
                } else if (lineChart == mTempChart) {
                    selectValue(lineChart, TYPE_TEMP, e);
                } else if (lineChart == mBsChart) {
                    selectValue(lineChart, TYPE_BS, e);
                } else if (lineChart == mWeightChart) {
                    selectValue(lineChart, TYPE_WEIGHT, e);
                } else if (lineChart == mBmiChart) {
                    selectValue(lineChart, TYPE_BMI, e);
                } else if (lineChart == mO2Chart) {
                    selectValue(lineChart, TYPE_O2, e);
                } else if (lineChart == mPiChart) {
                    selectValue(lineChart, TYPE_PI, e);
                } else if (lineChart == mPrChart) {
                    selectValue(lineChart, TYPE_PR, e);
                } else if (lineChart == mBreathChart) {
                    selectValue(lineChart, TYPE_BREATH, e);
                } else if (lineChart == mStepChart) {
                    selectValue(lineChart, TYPE_STEP, e);
                } else if (lineChart == mBloodUaChart) {
                    selectValue(lineChart, TYPE_UA, e);
                } else if (lineChart == mBloodFatChart) {
                    selectBloodFatValue(lineChart, e);
                }
            }

            @Override
            public void onNothingSelected() {
                if (lineChart == mBpChart) {
                    clearBpChart();
                } else if (lineChart == mHrChart) {
                    clearHrChart();
                } else if (lineChart == mBoChart) {
                    clearBoChart();
                } else if (lineChart == mTempChart) {
                    clearTempChart();
                } else if (lineChart == mWeightChart) {
                    clearWeightChart();
                } else if (lineChart == mBmiChart) {
                    clearBMIChart();
                } else if (lineChart == mBsChart) {
                    clearBsChart();
                } else if (lineChart == mO2Chart) {
                    clearO2Chart();
                } else if (lineChart == mPiChart) {
                    clearPiChart();
                } else if (lineChart == mPrChart) {
                    clearPrChart();
                } else if (lineChart == mBreathChart) {
                    clearBreathChart();
                } else if (lineChart == mStepChart) {
                    clearStepChart();
                } else if (lineChart == mBloodUaChart) {
                    clearBloodUaChart();
                } else if (lineChart == mBloodFatChart) {
                    clearBloodFatChart();
                }
            }
        });
    }

    /**
     * Fills the blood pressure panel from the tapped point. getBloodPressureRange holds two ranges
     * split by a comma: index 1 goes with row 1 (systolic value) and index 0 with row 2. For
     * "60-90,90-140", lines at 90 and 140 get top-left labels and lines at 60 and 90 get top-right
     * labels. Bounds above maxPressure get no line.
     */
    private void selectValueBp(final LineChart lineChart, Entry entry) {
        HistoryDataModel dataModel = (HistoryDataModel) entry.getData();
        if (dataModel == null) {
            return;
        }
        mTvBpDataValue1.setText(dataModel.getSystolic() + "");//收缩压
        mTvBpDataValue2.setText(dataModel.getDiastolic() + "");//舒张压
        if (dataModel.getBloodPressureRange().contains(",")) {
            String[] split = dataModel.getBloodPressureRange().split(",");
            if (split.length == 2) {
                mTvBpWarningValue1.setText("预警值" + split[1]);
                mTvBpWarningValue2.setText("预警值" + split[0]);
                // Only the left axis is cleared because initLimitLine adds every line there.
                lineChart.getAxisLeft().removeAllLimitLines();
                if (split[1].contains("-")) {
                    String[] split1 = split[1].split("-");
                    // A part without a dash is skipped. A bound that fails to parse stays 0 and so
                    // draws a line at 0.
                    float min = 0, max = 0;
                    try {
                        min = Float.valueOf(split1[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split1[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (min <= maxPressure) {
                        initLimitLine(lineChart, min, true);
                    }
                    if (max <= maxPressure) {
                        initLimitLine(lineChart, max, true);
                    }
                }
                if (split[0].contains("-")) {
                    String[] split1 = split[0].split("-");
                    float min = 0, max = 0;
                    try {
                        min = Float.valueOf(split1[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split1[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (min <= maxPressure) {
                        initLimitLine(lineChart, min, false);
                    }
                    if (max <= maxPressure) {
                        initLimitLine(lineChart, max, false);
                    }
                }
            }
        }
        //左臂=1，右臂=2
        String armbandStr = "";
        // getAbout "1" or "2" appends an arm label after the time; any other value appends
        // nothing.
        if (dataModel.getAbout().equals("1")) {
            armbandStr = "   左臂";
        } else if (dataModel.getAbout().equals("2")) {
            armbandStr = "   右臂";
        }
        if (isSearchDay) {
            mTvBpDataTime.setText(TimeUtil.getHMS(dataModel.getCreateTime()) + armbandStr);
        } else {
            mTvBpDataTime.setText(TimeUtil.getMDHMS(dataModel.getCreateTime()) + armbandStr);
        }
        // The flag string uses the same index order as the range: index 1 for row 1 and index 0
        // for row 2. "1" shows the red up arrow, "-1" the red down arrow, and any other value
        // hides the arrow and resets the text to grey.
        if (dataModel.getBloodPressureFlag().contains(",")) {
            String[] split = dataModel.getBloodPressureFlag().split(",");
            if (split.length == 2) {
                if (split[1].equals("1")) {
                    mIvBpWarningIcon1.setImageResource(R.mipmap.ic_arrow_red_up);
                    mIvBpWarningIcon1.setVisibility(View.VISIBLE);
                    mTvBpDataValue1.setTextColor(0xFFFF0000);
                } else if (split[1].equals("-1")) {
                    mIvBpWarningIcon1.setImageResource(R.mipmap.ic_arrow_red_down);
                    mIvBpWarningIcon1.setVisibility(View.VISIBLE);
                    mTvBpDataValue1.setTextColor(0xFFFF0000);
                } else {
                    mIvBpWarningIcon1.setVisibility(View.INVISIBLE);
                    mTvBpDataValue1.setTextColor(0xFF333333);
                }
                //舒张压
                if (split[0].equals("1")) {
                    mIvBpWarningIcon2.setImageResource(R.mipmap.ic_arrow_red_up);
                    mIvBpWarningIcon2.setVisibility(View.VISIBLE);
                    mTvBpDataValue2.setTextColor(0xFFFF0000);
                } else if (split[0].equals("-1")) {
                    mIvBpWarningIcon2.setImageResource(R.mipmap.ic_arrow_red_down);
                    mIvBpWarningIcon2.setVisibility(View.VISIBLE);
                    mTvBpDataValue2.setTextColor(0xFFFF0000);
                } else {
                    mIvBpWarningIcon2.setVisibility(View.INVISIBLE);
                    mTvBpDataValue2.setTextColor(0xFF333333);
                }
            }
        }
        mLlBpDataValue1.setVisibility(View.VISIBLE);
        mLlBpDataValue2.setVisibility(View.VISIBLE);
    }

    // 血糖血脂
    private void selectBloodFatValue(final LineChart lineChart, Entry entry) {
        // Blood fat counterpart of selectValueBp, with one range string per row. Each "a-b" range
        // gives two lines up to maxBloodFat (8): "0-5.2" draws lines at 0 and 5.2, while "0-9"
        // draws only 0. The TC range labels sit top-left and the TG range labels top-right.
        HistoryDataModel dataModel = (HistoryDataModel) entry.getData();
        if (dataModel == null) {
            return;
        }

        mTvBloodFatDataValue1.setText(dataModel.getValueChol() + "");
        mTvBloodFatDataValue2.setText(dataModel.getValueTrig() + "");
        mTvBloodFatWarningValue1.setText("预警值" + dataModel.getCholRange());
        mTvBloodFatWarningValue2.setText("预警值" + dataModel.getTrigRange());
        lineChart.getAxisLeft().removeAllLimitLines();

        if (dataModel.getCholRange().contains("-")) {
            String[] split1 = dataModel.getCholRange().split("-");
            float min = 0, max = 0;
            try {
                min = Float.valueOf(split1[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                max = Float.valueOf(split1[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (min <= maxBloodFat) {
                initLimitLine(lineChart, min, true);
            }
            if (max <= maxBloodFat) {
                initLimitLine(lineChart, max, true);
            }
        }

        if (dataModel.getTrigRange().contains("-")) {
            String[] split1 = dataModel.getTrigRange().split("-");
            float min = 0, max = 0;
            try {
                min = Float.valueOf(split1[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                max = Float.valueOf(split1[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (min <= maxBloodFat) {
                initLimitLine(lineChart, min, false);
            }
            if (max <= maxBloodFat) {
                initLimitLine(lineChart, max, false);
            }
        }

        if (isSearchDay) {
            mTvBloodFatDataTime.setText(TimeUtil.getHMS(dataModel.getCreateTime()));
        } else {
            mTvBloodFatDataTime.setText(TimeUtil.getMDHMS(dataModel.getCreateTime()));
        }

        // The same flag rule as elsewhere: "1" gives the up arrow, "-1" the down arrow, both in
        // red; anything else hides the arrow and uses grey text.
        if (dataModel.getCholFlag().equals("1")) {
            mIvBloodFatWarningIcon1.setImageResource(R.mipmap.ic_arrow_red_up);
            mIvBloodFatWarningIcon1.setVisibility(View.VISIBLE);
            mTvBloodFatDataValue1.setTextColor(0xFFFF0000);
        } else if (dataModel.getCholFlag().equals("-1")) {
            mIvBloodFatWarningIcon1.setImageResource(R.mipmap.ic_arrow_red_down);
            mIvBloodFatWarningIcon1.setVisibility(View.VISIBLE);
            mTvBloodFatDataValue1.setTextColor(0xFFFF0000);
        } else {
            mIvBloodFatWarningIcon1.setVisibility(View.INVISIBLE);
            mTvBloodFatDataValue1.setTextColor(0xFF333333);
        }
        if (dataModel.getTrigFlag().equals("1")) {
            mIvBloodFatWarningIcon2.setImageResource(R.mipmap.ic_arrow_red_up);
            mIvBloodFatWarningIcon2.setVisibility(View.VISIBLE);
            mTvBloodFatDataValue2.setTextColor(0xFFFF0000);
        } else if (dataModel.getTrigFlag().equals("-1")) {
            mIvBloodFatWarningIcon2.setImageResource(R.mipmap.ic_arrow_red_down);
            mIvBloodFatWarningIcon2.setVisibility(View.VISIBLE);
            mTvBloodFatDataValue2.setTextColor(0xFFFF0000);
        } else {
            mIvBloodFatWarningIcon2.setVisibility(View.INVISIBLE);
            mTvBloodFatDataValue2.setTextColor(0xFF333333);
        }

        mLlBloodFatDataValue1.setVisibility(View.VISIBLE);
        mLlBloodFatDataValue2.setVisibility(View.VISIBLE);
    }

    /**
     * Handles every single-value line chart. Each case parses its "min-max" range into floats,
     * redraws the limit lines, writes the value and hands the rest to setItemValue. With no dash
     * both bounds stay 0, so an empty range draws one line at 0. PR reuses the heart-rate range
     * and value, and O2 the blood oxygen ones.
     */
    private void selectValue(final LineChart lineChart, int type, Entry entry) {
        HistoryDataModel dataModel = (HistoryDataModel) entry.getData();
        if (dataModel == null) {
            return;
        }
        float min, max;
        switch (type) {
            case TYPE_HR://血压计、睡眠带、蓝牙手表、手臂环（心率）
                min = 0;
                max = 0;
                if (dataModel.getHeartRateRange().contains("-")) {
                    String[] split = dataModel.getHeartRateRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                if (min <= maxHeartRate) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxHeartRate) {
                    initLimitLine(lineChart, max, true);
                }
                mTvHrDataValue.setText(dataModel.getHeartRate() + "");
                setItemValue(dataModel, dataModel.getHeartRateRange(), dataModel.getHeartRateFlag(), mTvHrDataValue, mTvHrWarningValue, mTvHrDataTime, mIvHrWarningIcon, mLlHrDataValue);
                break;
            case TYPE_TEMP://蓝牙手表、手臂环
                min = 0;
                max = 0;
                if (dataModel.getTemperatureRange().contains("-")) {
                    String[] split = dataModel.getTemperatureRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                // The temperature axis starts at 30, so only bounds in (30, 45] get a line. A 0
                // left by a missing range is skipped here, unlike on the other charts.
                if (min <= maxTemperature && min > minTemperature) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxTemperature && max > minTemperature) {
                    initLimitLine(lineChart, max, true);
                }
                mTvTempDataValue.setText(dataModel.getTemperature() + "");
                setItemValue(dataModel, dataModel.getTemperatureRange(), dataModel.getTemperatureFlag(), mTvTempDataValue, mTvTempWarningValue, mTvTempDataTime, mIvTempWarningIcon, mLlTempDataValue);
                break;
            case TYPE_BO://手臂环、蓝牙手表（血氧）
                min = 0;
                max = 0;
                if (dataModel.getBloodOxygenRange().contains("-")) {
                    String[] split = dataModel.getBloodOxygenRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                if (min <= maxBloodOxygen) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxBloodOxygen) {
                    initLimitLine(lineChart, max, true);
                }
                mTvBoDataValue.setText(dataModel.getBloodOxygen() + "");
                setItemValue(dataModel, dataModel.getBloodOxygenRange(), dataModel.getBloodOxygenFlag(), mTvBoDataValue, mTvBoWarningValue, mTvBoDataTime, mIvBoWarningIcon, mLlBoDataValue);
                break;
            case TYPE_BS://血糖仪
                min = 0;
                max = 0;
                if (dataModel.getGlucoseRange().contains("-")) {
                    String[] split = dataModel.getGlucoseRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                if (min <= maxBloodSugar) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxBloodSugar) {
                    initLimitLine(lineChart, max, true);
                }
                mTvBsDataValue.setText(dataModel.getGlucose() + "");
                setItemValue(dataModel, dataModel.getGlucoseRange(), dataModel.getGlucoseFlag(), mTvBsDataValue, mTvBsWarningValue, mTvBsDataTime, mIvBsWarningIcon, mLlBsDataValue);
                break;
            case TYPE_WEIGHT://体重
                min = 0;
                max = 0;
                if (dataModel.getWeightRange().contains("-")) {
                    String[] split = dataModel.getWeightRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                if (min <= maxWeight) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxWeight) {
                    initLimitLine(lineChart, max, true);
                }
                mTvWeightDataValue.setText(dataModel.getWeight() + "");
                setItemValue(dataModel, dataModel.getWeightRange(), dataModel.getWeightFlag(), mTvWeightDataValue, mTvWeightWarningValue, mTvWeightDataTime, mIvWeightWarningIcon, mLlWeightDataValue);
                break;
            case TYPE_STEP: //步数
                min = 0;
                max = 0;
                if (dataModel.getPedometerRange().contains("-")) {
                    String[] split = dataModel.getPedometerRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // The step chart has no fixed maximum, so both bounds are drawn without a check.
                lineChart.getAxisLeft().removeAllLimitLines();
                initLimitLine(lineChart, min, true);
                initLimitLine(lineChart, max, true);
                mTvStepDataValue.setText(dataModel.getPedometer() + "");
                setItemValue(dataModel, dataModel.getPedometerRange(), dataModel.getPedometerFlag(), mTvStepDataValue, mTvStepWarningValue, mTvStepDataTime, mIvStepWarningIcon, mLlStepDataValue);
                break;
            case TYPE_BMI: //BMI
                min = 0;
                max = 0;
                if (dataModel.getBmiRange().contains("-")) {
                    String[] split = dataModel.getBmiRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                if (min <= maxBmi) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxBmi) {
                    initLimitLine(lineChart, max, true);
                }
                mTvBmiDataValue.setText(dataModel.getBmi() + "");
                setItemValue(dataModel, dataModel.getBmiRange(), dataModel.getBmiFlag(), mTvBmiDataValue, mTvBmiWarningValue, mTvBmiDataTime, mIvBmiWarningIcon, mLlBmiDataValue);
                break;
            case TYPE_O2: //SpO2
                min = 0;
                max = 0;
                if (dataModel.getBloodOxygenRange().contains("-")) {
                    String[] split = dataModel.getBloodOxygenRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                if (min <= maxBloodOxygen) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxBloodOxygen) {
                    initLimitLine(lineChart, max, true);
                }
                mTvO2DataValue.setText(dataModel.getBloodOxygen() + "");
                setItemValue(dataModel, dataModel.getBloodOxygenRange(), dataModel.getBloodOxygenFlag(), mTvO2DataValue, mTvO2WarningValue, mTvO2DataTime, mIvO2WarningIcon, mLlO2DataValue);
                break;
            case TYPE_PI: //PI
                min = 0;
                max = 0;
                if (dataModel.getPiRange().contains("-")) {
                    String[] split = dataModel.getPiRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                if (min <= maxPi) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxPi) {
                    initLimitLine(lineChart, max, true);
                }
                mTvPiDataValue.setText(dataModel.getPi() + "");
                setItemValue(dataModel, dataModel.getPiRange(), dataModel.getPiFlag(), mTvPiDataValue, mTvPiWarningValue, mTvPiDataTime, mIvPiWarningIcon, mLlPiDataValue);
                break;
            case TYPE_PR: //PR
                min = 0;
                max = 0;
                if (dataModel.getHeartRateRange().contains("-")) {
                    String[] split = dataModel.getHeartRateRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                if (min <= maxHeartRate) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxHeartRate) {
                    initLimitLine(lineChart, max, true);
                }
                mTvPrDataValue.setText(dataModel.getHeartRate() + "");
                setItemValue(dataModel, dataModel.getHeartRateRange(), dataModel.getHeartRateFlag(), mTvPrDataValue, mTvPrWarningValue, mTvPrDataTime, mIvPrWarningIcon, mLlPrDataValue);
                break;
            case TYPE_BREATH://睡眠带（呼吸率）
                min = 0;
                max = 0;
                if (dataModel.getBreathRateRange().contains("-")) {
                    String[] split = dataModel.getBreathRateRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                if (min <= maxBreath) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxBreath) {
                    initLimitLine(lineChart, max, true);
                }
                mTvBreathDataValue.setText(dataModel.getBreathRate() + "");
                setItemValue(dataModel, dataModel.getBreathRateRange(), dataModel.getBreathRateFlag(), mTvBreathDataValue, mTvBreathWarningValue, mTvBreathDataTime, mIvBreathWarningIcon, mLlBreathDataValue);
                break;
            case TYPE_UA:   // 尿酸
                min = 0;
                max = 0;
                if (dataModel.getUaRange().contains("-")) {
                    String[] split = dataModel.getUaRange().split("-");
                    try {
                        min = Float.valueOf(split[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        max = Float.valueOf(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                lineChart.getAxisLeft().removeAllLimitLines();
                if (min <= maxUa) {
                    initLimitLine(lineChart, min, true);
                }
                if (max <= maxUa) {
                    initLimitLine(lineChart, max, true);
                }
                // The uric acid value comes from getUaResult, and its range and flag from
                // getUaRange and getUaFlag.
                mTvBloodUaDataValue.setText(dataModel.getUaResult() + "");
                setItemValue(dataModel, dataModel.getUaRange(), dataModel.getUaFlag(), mTvBloodUaDataValue, mTvBloodUaWarningValue, mTvBloodUaDataTime,
                        mIvBloodUaWarningIcon, mLlBloodUaDataValue);
                break;
            // TYPE_BP and TYPE_BLOOD_FAT never reach this method because the listener sends them
            // to their own handlers.
            default:
                break;
        }
    }

    /**
     * Shared tail of selectValue. It writes the warning range, the creation time (getHMS in day
     * mode, getMDHMS otherwise) and the arrow and colour from the flag ("1" up, "-1" down,
     * anything else hidden and grey), then shows the value row. The parameter names mention heart
     * rate, but every kind passes its own range and flag.
     */
    private void setItemValue(HistoryDataModel dataModel, String heartRateRange, String heartRateFlag, TextView mTvDataValue, TextView mTvWarningValue, TextView mTvDataTime, ImageView mIvWarningIcon, LinearLayout mLlDataValue) {
        mTvWarningValue.setText("预警值" + heartRateRange);
        if (isSearchDay) {
            mTvDataTime.setText(TimeUtil.getHMS(dataModel.getCreateTime()));
        } else {
            mTvDataTime.setText(TimeUtil.getMDHMS(dataModel.getCreateTime()));
        }
        if (heartRateFlag.equals("1")) {
            mIvWarningIcon.setImageResource(R.mipmap.ic_arrow_red_up);
            mIvWarningIcon.setVisibility(View.VISIBLE);
            mTvDataValue.setTextColor(0xFFFF0000);
        } else if (heartRateFlag.equals("-1")) {
            mIvWarningIcon.setImageResource(R.mipmap.ic_arrow_red_down);
            mIvWarningIcon.setVisibility(View.VISIBLE);
            mTvDataValue.setTextColor(0xFFFF0000);
        } else {
            mIvWarningIcon.setVisibility(View.INVISIBLE);
            mTvDataValue.setTextColor(0xFF333333);
        }
        mLlDataValue.setVisibility(View.VISIBLE);
    }

    /**
     * The axis value is cut to an int index into list. An empty list, or an index at or past the
     * end, shows the raw float such as 3.0. Otherwise the label is the item's creation time in
     * hour-minute form in day mode, or TimeUtil.getMDHM for a range. A formatting error falls back
     * to the raw value.
     */
    private String getXAxisValue(ArrayList<HistoryDataModel> list, float value) {
        if (list.size() == 0) {
            return String.valueOf(value);
        }
        if ((int) value >= list.size()) {
            return String.valueOf(value);
        }
        try {
            String date = list.get((int) value).getCreateTime();
            if (isSearchDay) {
                return TimeUtil.getHM(date);
            } else {
                return TimeUtil.getMDHM(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(value);
        }
    }

    /**
     * 根据所传入的图表对象和数据集合来初始化相应的图表数据
     */
    public void showLineChart(final LineChart lineChart, ArrayList<HistoryDataModel> list, int type) {
        //取消上一次记录经过缩放后的图表到初始大小的zoom
        lineChart.zoom(0, 0, 0, 0);
        //清除上一次的缓存的数据
        lineChart.clear();
        //需要分多个线性图表数据集
        final ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        // Each kind builds entries at x = list index and attaches the list item, which the select
        // methods read back on a tap. Blood pressure and blood fat build two sets from the same
        // list. An unknown kind gives empty LineData.
        switch (type) {
            case TYPE_BP://收缩压、舒张压
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getSystolic();
                    // x is the list index rather than the reading time, so readings taken at
                    // uneven intervals are drawn evenly spaced.
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "收缩压");
                // The isUseRight flag passed here only picks the fill drawable in initLineDataSet:
                // true gives the systolic fill and false the diastolic fill.
                initLineDataSet(lineDataSet, type, 0xff1188f6, LineDataSet.Mode.CUBIC_BEZIER, true);
                lineDataSets.add(lineDataSet);
                List<Entry> vals12 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getDiastolic();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals12.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet2 = new LineDataSet(vals12, "舒张压");
                initLineDataSet(lineDataSet2, type, 0xff08b3ab, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet2);
            }
            break;
            case TYPE_BO://手臂环、蓝牙手表（血氧）
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getBloodOxygen();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "血氧");
                initLineDataSet(lineDataSet, type, 0xff81b62d, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_HR://血压计、睡眠带、蓝牙手表、手臂环 （心率）
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getHeartRate();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "心率");
                initLineDataSet(lineDataSet, type, 0xffec8783, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_TEMP://蓝牙手表、手臂环
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getTemperature();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "体温");
                initLineDataSet(lineDataSet, type, 0xffdb429c, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_BS://血糖仪
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getGlucose();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "血糖");
                initLineDataSet(lineDataSet, type, 0xfffea337, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_WEIGHT://体重
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getWeight();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "体重");
                initLineDataSet(lineDataSet, type, 0xff39c5ff, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_STEP: //步数
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getPedometer();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "STEP");
                initLineDataSet(lineDataSet, type, 0xfff8883c, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_BMI: //BMI
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getBmi();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "BMI");
                initLineDataSet(lineDataSet, type, 0xff39c5ff, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_O2: //SpO2
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getBloodOxygen();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "%SpO₂");
                initLineDataSet(lineDataSet, type, 0xff31d1aa, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_PI: //PI
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getPi();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "Pi");
                initLineDataSet(lineDataSet, type, 0xfff8883c, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_PR: //PR
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getHeartRate();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "PR");
                initLineDataSet(lineDataSet, type, 0xff81b62d, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_BREATH://睡眠带（呼吸率）
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getBreathRate();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "BREATH");
                initLineDataSet(lineDataSet, type, 0xff973ce4, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_UA:   // 尿酸
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getUaResult();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "UA");
                initLineDataSet(lineDataSet, type, 0xffe06921, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
            }
            break;
            case TYPE_BLOOD_FAT:    // 血糖血脂
            {
                List<Entry> vals1 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getValueChol();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals1.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet = new LineDataSet(vals1, "TC");
                initLineDataSet(lineDataSet, type, 0xff0d7483, LineDataSet.Mode.CUBIC_BEZIER, false);
                lineDataSets.add(lineDataSet);
                List<Entry> vals12 = new ArrayList<Entry>();
                for (int i = 0; i < list.size(); i++) {
                    HistoryDataModel lineData = list.get(i);
                    float value = lineData.getValueTrig();
                    Entry yAxis = new Entry(i, value);
                    yAxis.setData(lineData);
                    vals12.add(yAxis);//添加到图表的数据集合中
                }
                LineDataSet lineDataSet2 = new LineDataSet(vals12, "TG");
                // For blood fat the flag is the other way round: the TG set passes true and gets
                // the TG fill, and TC gets the TC fill.
                initLineDataSet(lineDataSet2, type, 0xff10b58d, LineDataSet.Mode.CUBIC_BEZIER, true);
                lineDataSets.add(lineDataSet2);
            }
            break;
        }
        // Setting the data and invalidating redraws the new sets, while the axis ranges,
        // formatters and listener from initChart stay in place.
        final LineData lineData = new LineData(lineDataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Uses one colour for the line, dots and highlight, with values hidden and fill on. On API 18
     * and later the fill is a drawable chosen by kind; several kinds share one, such as weight and
     * BMI. Below API 18 the fill colour is transparent. The set is not bound to an axis here.
     */
    private void initLineDataSet(final LineDataSet lineDataSet, int type, int color, LineDataSet.Mode mode, boolean isUseRight) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleRadius(2.5f);
        lineDataSet.setHighLightColor(color);
        lineDataSet.setHighlightLineWidth(1.0f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(3f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setMode(mode);
        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = null;
            switch (type) {
                case TYPE_BP://收缩压、舒张压
                    drawable = isUseRight ? ContextCompat.getDrawable(this, R.drawable.shape_chart_systolic_pressure) : ContextCompat.getDrawable(this, R.drawable.shape_chart_diastolic_pressure);
                    break;
                case TYPE_BO://手臂环、蓝牙手表（血氧）
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_blood_oxygen);
                    break;
                case TYPE_HR://血压计、睡眠带、蓝牙手表、手臂环（心率）
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_heart_rate);
                    break;
                case TYPE_TEMP://蓝牙手表、手臂环
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_temperature);
                    break;
                case TYPE_BS://血糖仪
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_blood_sugar);
                    break;
                case TYPE_WEIGHT://体重
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_weight);
                    break;
                case TYPE_STEP: //步数
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_pi);
                    break;
                case TYPE_BMI: //BMI
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_weight);
                    break;
                case TYPE_O2: //SpO2
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_o2);
                    break;
                case TYPE_PI: //PI
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_pi);
                    break;
                case TYPE_PR: //PR
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_blood_oxygen);
                    break;
                case TYPE_BREATH://睡眠带（呼吸率）
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_breath);
                    break;
                case TYPE_UA:   // 尿酸
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_chart_blood_ua);
                    break;
                case TYPE_BLOOD_FAT:    // 血糖血脂
                    drawable = isUseRight ? ContextCompat.getDrawable(this, R.drawable.shape_chart_blood_fat_tg) : ContextCompat.getDrawable(this, R.drawable.shape_chart_blood_fat_tc);
                    break;
            }
            lineDataSet.setFillDrawable(drawable);
        } else {
            lineDataSet.setFillColor(Color.TRANSPARENT);
        }
    }

    /**
     * Adds one red dashed line at number to the left axis, labelled without a trailing .0: 140.0
     * shows 140, and 36.5 stays 36.5. isUseRight only moves the label, true to top-left and false
     * to top-right, so two ranges on one chart keep their labels apart. Lines sit behind the data.
     */
    private void initLimitLine(LineChart lineChart, float number, boolean isUseRight) {
        int temp = (int) number;
        String str = "";
        if (temp == number) {
            str = String.valueOf(temp);
        } else {
            str = String.valueOf(number);
        }
        LimitLine limitLine = new LimitLine(number, str);
        limitLine.setLineWidth(1f);
        limitLine.setTextSize(9f);
        limitLine.setLineColor(Color.RED);
        limitLine.setTextColor(Color.RED);
        limitLine.setLabelPosition(isUseRight ? LimitLine.LimitLabelPosition.LEFT_TOP : LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.enableDashedLine(10f, 5f, 0f);
        lineChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        lineChart.getAxisLeft().addLimitLine(limitLine);
        lineChart.invalidate();
    }

    /**
     * Posts userId, startTime and endTime as JSON to the endpoint for the device type and renders
     * the reply. A wait dialog covers the call and closes in doFinally on success or error, and
     * RxLife ties the subscription to this activity. Types 8 and 9 merge into the glucose model;
     * other types replace mHistoryModel.
     */
    private void getHistoryData(int deviceType) {
        // An unknown type leaves the path empty.
        String url = "";
        switch (deviceType) {
            case 2://血压计
                url = "/app/physical/listBPMeter";
                break;
            case 3://血糖仪
                url = "/app/physical/listGlucoseMeter";
                break;
            case 4://体重
                url = "/app/physical/listWeight";
                break;
            case 5://睡眠带
                url = "/app/physical/listSleepBlanke";
                break;
            case 6://血氧仪
                url = "/app/physical/listOximeter";
                break;
            case 7://手表
                url = "/app/watch/history";
                break;
            case 1://手臂环
                url = "/app/physical/listArmband";
                break;
            case 8: //血糖尿酸
                url = "/app/physical/listUricAcidMeter";
                break;
            case 9: //血糖血脂
                url = "/app/physical/listBloodFatMeter";
                break;
            case 13:
                url = "/app/physical/listJYDMeter";
                break;
        }
        // The same three keys are sent for every type; startTime equals endTime for a single day.
        RxHttpJsonParam param = RxHttp.postJson(url).add("userId", userId)
                .add("startTime", startTime)
                .add("endTime", endTime);
        // Type 5 also sends type = 1 in the body.
        if (deviceType == 5) {
            param.add("type", 1);
        }
        // The reply is handled on the main thread because every handler below touches views.
        param.asResponse(HistoryModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(res -> {
                    // Copies the glucose range, both uric acid ranges and the uric acid list from
                    // this reply. The glucose list and the other values from the first reply stay
                    // in place.
                    if (deviceType == 8) { // 血糖尿酸，保留之前获取的血糖数据
                        if (mHistoryModel != null) {
                            mHistoryModel.setGlucoseRange(res.getGlucoseRange());
                            mHistoryModel.setUaFRange(res.getUaFRange());
                            mHistoryModel.setUaMRange(res.getUaMRange());
                            mHistoryModel.setUricAcidMeterData(res.getUricAcidMeterData());
                        } else {
                            mHistoryModel = res;
                        }
                        updateData(deviceType, mHistoryModel);
                        updateListView();
                    } else if (deviceType == 9) { //血糖血脂，保留之前获取的血糖数据
                        // Copies the two blood fat ranges and the blood fat list. The glucose list
                        // and glucose range from the first reply stay in place.
                        if (mHistoryModel != null) {
                            mHistoryModel.setCholRange(res.getCholRange());
                            mHistoryModel.setTrigRange(res.getTrigRange());
                            mHistoryModel.setBloodFatMeterData(res.getBloodFatMeterData());
                        } else {
                            mHistoryModel = res;
                        }
                        updateData(deviceType, mHistoryModel);
                        updateListView();
                    } else {
                        mHistoryModel = res;
                        updateData(deviceType, mHistoryModel);
                        updateListView();
                    }
                }, (OnError) error -> error.show());
    }

    /**
     * First step for types 8 and 9. It loads the glucose list for the same dates into
     * mHistoryModel, then calls getHistoryData for the type's own list. There is no doFinally
     * here: on success the wait dialog is closed by the chained request, and on error it is
     * dismissed in the error handler.
     */
    private void getBloodSugarHistoryData(int deviceType) {
        RxHttp.postJson("/app/physical/listGlucoseMeter")
                .add("userId", userId)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .asResponse(HistoryModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .to(RxLife.toMain(this))
                .subscribe(res -> {
                    // Replaces the model wholesale; the chained getHistoryData then merges its
                    // reply into this object.
                    mHistoryModel = res;
                    getHistoryData(deviceType);
                }, (OnError) error -> {
                    error.show();
                    WaitDialog.dismiss();
                });
    }

    /**
     * Renders one reply. It first sets the header: the real-time line, or the date row, whose tab
     * and isSearchDay follow from whether the start and end dates are equal. Then, for a non-null
     * reply, each device type clears its tapped-value panels and limit lines, writes normal-range
     * captions, shows its sections and rebuilds its charts.
     */
    private void updateData(int deviceType, HistoryModel res) {
        mTvChange.setVisibility(View.VISIBLE);
        if (isRealTimeRecord) {
            mTvRealTime.setVisibility(View.VISIBLE);
            mLlSelectTime.setVisibility(View.GONE);
            if (deviceType == 1) {
                mTvRealTime.setText(TimeUtil.getChineseYMDHMS(realModel.getCreateTime()));
            } else {
                mTvRealTime.setText(TimeUtil.getChineseYMD(startTime + " 00:00:00"));
            }
        } else {
            mLlSelectTime.setVisibility(View.VISIBLE);
            mTvRealTime.setVisibility(View.GONE);
            // The mode follows from the reply's dates, not from the tab that was tapped, so the
            // tab look and isSearchDay change only when the reply arrives.
            if (startTime.equals(endTime)) {
                showSearchDay();
                mTvDate.setText(startTime);
            } else {
                showSearchWeek();
                mTvDate.setText(startTime + "~" + endTime);
            }
        }
        // With a null reply only the header changes, and the charts keep their previous content.
        if (res == null) {
            return;
        }
        switch (deviceType) {
            case 2://血压计
                clearBpChart();
                clearHrChart();
                //显示血压、心率
                mTvHrNomalValue.setText("正常值(" + res.getHeartRateRange() + "次/分钟)");
                mTvHrKeyValue1.setText(String.valueOf(res.getHeartRateAvg()));
                mTvHrKeyValue2.setText(String.valueOf(res.getHeartRateMax()));
                mSlHeartRate.setVisibility(View.VISIBLE);
                showLineChart(mHrChart, res.getBloodPressureMeterData(), TYPE_HR);
                // Index 1 of the comma-separated range goes to caption 1, beside the getSystolic
                // row, and index 0 to caption 2. Without a comma, or with other than two parts,
                // both captions keep their previous text.
                if (res.getBloodPressureRange().contains(",")) {
                    String[] split1 = res.getBloodPressureRange().split(",");
                    if (split1.length == 2) {
                        mTvBpNomalValue1.setText("收缩压正常值(" + split1[1] + "mmHg)");
                        mTvBpNomalValue2.setText("舒张压正常值(" + split1[0] + "mmHg)");
                    }
                }
                mSlBloodPressure.setVisibility(View.VISIBLE);
                showLineChart(mBpChart, res.getBloodPressureMeterData(), TYPE_BP);
                break;
            case 3://血糖仪
                clearBsChart();
                //显示血糖
                mTvBsNomalValue.setText("正常值(" + res.getGlucoseRange() + "mmol)");
                mSlBs.setVisibility(View.VISIBLE);
                showLineChart(mBsChart, res.getGlucoseMeterData(), TYPE_BS);
                break;
            case 4://体重
                clearWeightChart();
                clearBMIChart();
                //显示体重
                mTvWeightNomalValue.setText("");
                mSlWeight.setVisibility(View.VISIBLE);
                showLineChart(mWeightChart, res.getWeightScaleData(), TYPE_WEIGHT);
                //显示BMI
                mTvBmiNomalValue.setText("");
                mSlBmi.setVisibility(View.VISIBLE);
                showLineChart(mBmiChart, res.getWeightScaleData(), TYPE_BMI);
                break;
            case 5://睡眠带
                clearBreathChart();
                clearHrChart();
                //显示呼吸率、心率
                mTvBreathNomalValue.setText("正常值(" + res.getBreathRateRange() + "次/分钟)");
                mSlBreath.setVisibility(View.VISIBLE);
                showLineChart(mBreathChart, res.getSleepBlankeData(), TYPE_BREATH);
                mTvHrNomalValue.setText("正常值(" + res.getHeartRateRange() + "次/分钟)");
                mTvHrKeyValue1.setText(String.valueOf(res.getHeartRateAvg()));
                mTvHrKeyValue2.setText(String.valueOf(res.getHeartRateMax()));
                mSlHeartRate.setVisibility(View.VISIBLE);
                showLineChart(mHrChart, res.getSleepBlankeData(), TYPE_HR);
                break;
            case 6://血氧仪
                clearO2Chart();
                clearPiChart();
                clearPrChart();
                //显示SpO2、PI、PR
                mTvO2NomalValue.setText("正常值(" + res.getBloodOxygenRange() + "%)");
                mSlO2.setVisibility(View.VISIBLE);
                showLineChart(mO2Chart, res.getOximeterData(), TYPE_O2);
                mTvPiNomalValue.setText("");
                mSlPi.setVisibility(View.VISIBLE);
                showLineChart(mPiChart, res.getOximeterData(), TYPE_PI);
                mTvPrNomalValue.setText("正常值(" + res.getHeartRateRange() + "bpm)");
                mSlPr.setVisibility(View.VISIBLE);
                showLineChart(mPrChart, res.getOximeterData(), TYPE_PR);
                break;
            case 7://手表
                clearBpChart();
                clearHrChart();
                clearBoChart();
                clearTempChart();
                clearStepChart();
                //显示心率、体温、血压、血氧、步数
                mTvHrNomalValue.setText("正常值(" + res.getHeartRateRange() + "次/分钟)");
                mTvHrKeyValue1.setText(String.valueOf(res.getHeartRateAvg()));
                mTvHrKeyValue2.setText(String.valueOf(res.getHeartRateMax()));
                mSlHeartRate.setVisibility(View.VISIBLE);
                showLineChart(mHrChart, res.getWatchHealthData(), TYPE_HR);
                mTvTempNomalValue.setText("正常值(" + res.getTemperatureRange() + "℃)");
                mSlTemperature.setVisibility(View.VISIBLE);
                showLineChart(mTempChart, res.getWatchHealthData(), TYPE_TEMP);
                if (res.getBloodPressureRange().contains(",")) {
                    String[] split1 = res.getBloodPressureRange().split(",");
                    if (split1.length == 2) {
                        mTvBpNomalValue1.setText("收缩压正常值(" + split1[1] + "mmHg)");
                        mTvBpNomalValue2.setText("舒张压正常值(" + split1[0] + "mmHg)");
                    }
                }
                mSlBloodPressure.setVisibility(View.VISIBLE);
                showLineChart(mBpChart, res.getWatchHealthData(), TYPE_BP);
                mTvBoNomalValue.setText("正常值(" + res.getBloodOxygenRange() + "%)");
                mTvBoKeyValue1.setText(String.valueOf(res.getBloodOxygenMin()));
                mTvBoKeyValue2.setText(String.valueOf(res.getBloodOxygenMax()));
                mSlBloodOxygen.setVisibility(View.VISIBLE);
                showLineChart(mBoChart, res.getWatchHealthData(), TYPE_BO);
                mTvStepNomalValue.setText("");
                mSlStep.setVisibility(View.VISIBLE);
                showLineChart(mStepChart, res.getWatchHealthData(), TYPE_STEP);
                break;
            // Type 1 also resets the sleep panel and shows bar charts for steps and sitting from
            // their own lists in the reply.
            case 1://手臂环
                clearBpChart();
                clearHrChart();
                clearBoChart();
                clearTempChart();
                clearArmStepChart();
                clearArmSitChart();
                clearArmSleepChart();
                //显示心率、体温、血压、血氧
                mTvHrNomalValue.setText("正常值(" + res.getHeartRateRange() + "次/分钟)");
                mTvHrKeyValue1.setText(String.valueOf(res.getHeartRateAvg()));
                mTvHrKeyValue2.setText(String.valueOf(res.getHeartRateMax()));
                mSlHeartRate.setVisibility(View.VISIBLE);
                showLineChart(mHrChart, res.getArmbandData(), TYPE_HR);
                mTvTempNomalValue.setText("正常值(" + res.getTemperatureRange() + "℃)");
                mSlTemperature.setVisibility(View.VISIBLE);
                showLineChart(mTempChart, res.getArmbandData(), TYPE_TEMP);
                if (res.getBloodPressureRange().contains(",")) {
                    String[] split1 = res.getBloodPressureRange().split(",");
                    if (split1.length == 2) {
                        mTvBpNomalValue1.setText("收缩压正常值(" + split1[1] + "mmHg)");
                        mTvBpNomalValue2.setText("舒张压正常值(" + split1[0] + "mmHg)");
                    }
                }
                mSlBloodPressure.setVisibility(View.VISIBLE);
                showLineChart(mBpChart, res.getArmbandData(), TYPE_BP);
                mTvBoNomalValue.setText("正常值(" + res.getBloodOxygenRange() + "%)");
                mTvBoKeyValue1.setText(String.valueOf(res.getBloodOxygenMin()));
                mTvBoKeyValue2.setText(String.valueOf(res.getBloodOxygenMax()));
                mSlBloodOxygen.setVisibility(View.VISIBLE);
                showLineChart(mBoChart, res.getArmbandData(), TYPE_BO);
                //步数、久坐、睡眠
                mSlArmStep.setVisibility(View.VISIBLE);
                showBarChart(mArmStepChart, res.getStepData(), TYPE_ARM_STEP);
                mSlArmSit.setVisibility(View.VISIBLE);
                showBarChart(mArmSitChart, res.getSedentaryData(), TYPE_ARM_SIT);
                // The sleep section appears only in day mode, since its strip covers the single
                // night around startTime.
                if (isSearchDay) {
                    mSlArmSleep.setVisibility(View.VISIBLE);
                    showSleepChart(mSleepChart, res.getSleepData());
                } else {
                    mSlArmSleep.setVisibility(View.GONE);
                }
                break;
            case 8: //血糖尿酸
                clearBsChart();
                clearBloodUaChart();
                //显示血糖、尿酸
                mTvBsNomalValue.setText("正常值(" + res.getGlucoseRange() + "mmol)");
                mSlBs.setVisibility(View.VISIBLE);
                showLineChart(mBsChart, res.getGlucoseMeterData(), TYPE_BS);
                mTvBloodUaNomal.setText("正常值");
                // Two-line caption built from getUaMRange and getUaFRange.
                mTvBloodUaNomalValue.setText("男 " + res.getUaMRange() + "umol\n女 " + res.getUaFRange() + "umol");
                mSlBloodUa.setVisibility(View.VISIBLE);
                showLineChart(mBloodUaChart, res.getUricAcidMeterData(), TYPE_UA);
                break;
            case 9: //血糖血脂
                clearBsChart();
                clearBloodFatChart();
                //显示血糖、血脂
                mTvBsNomalValue.setText("正常值(" + res.getGlucoseRange() + "mmol)");
                mSlBs.setVisibility(View.VISIBLE);
                showLineChart(mBsChart, res.getGlucoseMeterData(), TYPE_BS);
                mTvBloodFatNomalValue1.setText("TC正常值(" + res.getCholRange() + "mmol)");
                mTvBloodFatNomalValue2.setText("TG正常值(" + res.getTrigRange() + "mmol)");
                mSlBloodFat.setVisibility(View.VISIBLE);
                showLineChart(mBloodFatChart, res.getBloodFatMeterData(), TYPE_BLOOD_FAT);
                break;
            case 13:
                clearBpChart();
                clearHrChart();
                //显示心率、血压
                mTvHrNomalValue.setText("正常值(" + res.getHeartRateRange() + "次/分钟)");
                mTvHrKeyValue1.setText(String.valueOf(res.getHeartRateAvg()));
                mTvHrKeyValue2.setText(String.valueOf(res.getHeartRateMax()));
                mSlHeartRate.setVisibility(View.VISIBLE);
                showLineChart(mHrChart, res.getJydMeterData(), TYPE_HR);
                if (res.getBloodPressureRange().contains(",")) {
                    String[] split1 = res.getBloodPressureRange().split(",");
                    if (split1.length == 2) {
                        mTvBpNomalValue1.setText("收缩压正常值(" + split1[1] + "mmHg)");
                        mTvBpNomalValue2.setText("舒张压正常值(" + split1[0] + "mmHg)");
                    }
                }
                mSlBloodPressure.setVisibility(View.VISIBLE);
                showLineChart(mBpChart, res.getJydMeterData(), TYPE_BP);
                break;
        }
    }

    /**
     * Rebuilds the list rows from mHistoryModel through the presenter. It runs after every reply,
     * even while the charts are showing, so the toggle shows current data at once.
     */
    private void updateListView() {
        if (mAdapter == null) {
            return;
        }
        // The device type and day flag are passed before update because the presenter reads them
        // when it builds the rows.
        mPresenter.setDeviceType(deviceType);
        mPresenter.setSearchDay(isSearchDay);
        ArrayList<LeGaoModel> update = mPresenter.update(mHistoryModel);
        mAdapter.setData(update);
    }

    /**
     * A real-time armband record is fetched by its realId rather than a date range, so endTime
     * stays unset and startTime only holds the record's date for the sleep chart. The date
     * buttons return early on empty values.
     */
    private void getArmbandRealData() {
        // The creation time is parsed with the full date-time pattern and reformatted to its
        // yyyy-MM-dd date part.
        startTime = TimeUtil.getFormatedTime("yyyy-MM-dd", TimeUtil.getStringtoYMDHMSLong(realModel.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // This is a GET with deviceType, userId and the record's realId. Its reply goes through
        // the same updateData and list path as history replies.
        RxHttp.get("/app/real/listArmRealData")
                .add("deviceType", deviceType)
                .add("userId", userId)
                .add("realId", realModel.getRealId())
                .asResponse(HistoryModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(res -> {
                    mHistoryModel = res;
                    updateData(deviceType, mHistoryModel);
                    updateListView();
                }, (OnError) error -> error.show());
    }

    /**
     * One handler for the date row, the tabs and the list toggle, behind a double-tap guard keyed
     * on the view id. Every branch that changes dates sets startTime and endTime first and then
     * requests, with types 8 and 9 going through the glucose request.
     */
    @OnClick({R.id.iv_date_previous, R.id.iv_date_next, R.id.tv_date, R.id.tv_change, R.id.tv_search_day, R.id.tv_search_week})
    public void onViewClicked(View view) {
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_date_previous:
                // In day mode the previous arrow steps back one day with no lower limit. In range
                // mode both arrows open the range dialog instead of shifting the range.
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    return;
                }
                if (isSearchDay) {
                    String previous = TimeUtil.getPreviousDay(startTime);
                    startTime = previous;
                    endTime = previous;
                    if (deviceType == 9 || deviceType == 8) { // 血糖血脂、血糖尿酸
                        getBloodSugarHistoryData(deviceType);
                    } else {
                        getHistoryData(deviceType);
                    }
                } else {
                    //七天查询
                    showSelectTimeDialog();
                }
                break;
            case R.id.iv_date_next:
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    return;
                }
                if (isSearchDay) {
                    String next = TimeUtil.getNextDay(startTime);
                    // The next day's midnight is compared with the current time. From today,
                    // tomorrow's midnight is later than now and is refused; stepping onto today is
                    // allowed.
                    long nextTime = TimeUtil.getStringtoLong(next, "yyyy-MM-dd");
                    if (nextTime > System.currentTimeMillis()) {
                        new Toastor().showToast("不能查询今天之后");
                        return;
                    }
                    startTime = next;
                    endTime = next;
                    if (deviceType == 9 || deviceType == 8) { // 血糖血脂、血糖尿酸
                        getBloodSugarHistoryData(deviceType);
                    } else {
                        getHistoryData(deviceType);
                    }
                } else {
                    //七天查询
                    showSelectTimeDialog();
                }
                break;
            // Only visibility and the label change, and no request is made, because the list is
            // already refreshed with every reply.
            case R.id.tv_change:
                if (isShowList) {
                    isShowList = false;
                    mTvChange.setText("列表显示");
                    mLlchartView.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                } else {
                    isShowList = true;
                    mTvChange.setText("图表显示");
                    mLlchartView.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_date:
                if (isSearchDay) {
                    showSearchDayDialog();
                } else {
                    //七天查询
                    showSelectTimeDialog();
                }
                break;
            case R.id.tv_search_day:
                // Tapping the active tab does nothing. Otherwise the range resets to today alone,
                // and the tab look changes once updateData sees equal dates.
                if (isSearchDay) {
                    return;
                }
                startTime = TimeUtil.getFormatedTime("yyyy-MM-dd", System.currentTimeMillis());
                endTime = startTime;
                if (deviceType == 9 || deviceType == 8) { // 血糖血脂、血糖尿酸
                    getBloodSugarHistoryData(deviceType);
                } else {
                    getHistoryData(deviceType);
                }
                break;
            case R.id.tv_search_week:
                if (!isSearchDay) {
                    return;
                }
                // Seven days ending today: getPastDate(6) through getPastDate(0), both inclusive.
                startTime = TimeUtil.getPastDate(6);
                endTime = TimeUtil.getPastDate(0);
                if (deviceType == 9 || deviceType == 8) { // 血糖血脂、血糖尿酸
                    getBloodSugarHistoryData(deviceType);
                } else {
                    getHistoryData(deviceType);
                }
                break;
        }
    }

    /**
     * Single-date picker that starts on startTime when that date parses to a positive time. A
     * picked date later than today's midnight is refused, so today itself is allowed. Otherwise
     * both ends become that date and the request runs.
     */
    private void showSearchDayDialog() {
        SelectDateDialog selectDateDialog = new SelectDateDialog(mActivity, Gravity.BOTTOM, true, date -> {
            //不能选择今天之后的日期
            long now = TimeUtil.getStringtoLong(TimeUtil.getFormatedTime("yyyy-MM-dd", System.currentTimeMillis()), "yyyy-MM-dd");
            long nextTime = TimeUtil.getStringtoLong(date, "yyyy-MM-dd");
            if (nextTime > now) {
                new Toastor().showToast("选择时间不能大于今天");
                return;
            }
            endTime = date;
            startTime = date;
            if (deviceType == 9 || deviceType == 8) { // 血糖血脂、血糖尿酸
                getBloodSugarHistoryData(deviceType);
            } else {
                getHistoryData(deviceType);
            }
        });
        if (!TextUtils.isEmpty(startTime)) {
            long time = TimeUtil.getStringtoLong(startTime, "yyyy-MM-dd");
            if (time > 0) {
                selectDateDialog.setDate(time);
            }
        }
        selectDateDialog.setCancelable(false);
        selectDateDialog.show();
    }

    /**
     * Picks one end of the range and writes it only to the range dialog's text views; the fields
     * change when the user confirms. Dates later than now are refused, and start must be strictly
     * before end, so equal dates show the ordering toast. The local endTime and startTime shadow
     * the fields and never touch them.
     */
    private void showSearchWeekDialog(boolean isStartDate, TextView tvStartDate, TextView tvEndDate) {
        SelectDateDialog selectDateDialog = new SelectDateDialog(HistoryDataPressureStatActivity.this, Gravity.BOTTOM, true, date -> {
            long now = System.currentTimeMillis();
            if (isStartDate) {
                long nextTime = TimeUtil.getStringtoLong(date, "yyyy-MM-dd");
                if (nextTime > now) {
                    new Toastor().showToast("开始时间不能大于今天");
                    return;
                }
                if (!TextUtils.isEmpty(tvEndDate.getText().toString())) {
                    long endTime = TimeUtil.getStringtoLong(tvEndDate.getText().toString(), "yyyy-MM-dd");
                    if (endTime <= nextTime) {
                        new Toastor().showToast("开始时间应小于结束时间");
                        return;
                    }
                }
                tvStartDate.setText(date);
            } else {
                long nextTime = TimeUtil.getStringtoLong(date, "yyyy-MM-dd");
                if (nextTime > now) {
                    new Toastor().showToast("结束时间不能大于今天");
                    return;
                }
                if (!TextUtils.isEmpty(tvStartDate.getText().toString())) {
                    long startTime = TimeUtil.getStringtoLong(tvStartDate.getText().toString(), "yyyy-MM-dd");
                    if (startTime >= nextTime) {
                        new Toastor().showToast("结束时间应大于开始时间");
                        return;
                    }
                }
                tvEndDate.setText(date);
            }
        });
        // The picker opens on the current text. An empty or unparsable text gives no positive
        // time, so setDate is skipped.
        long time;
        if (isStartDate) {
            time = TimeUtil.getStringtoLong(tvStartDate.getText().toString(), "yyyy-MM-dd");
        } else {
            time = TimeUtil.getStringtoLong(tvEndDate.getText().toString(), "yyyy-MM-dd");
        }
        if (time > 0) {
            selectDateDialog.setDate(time);
        }
        selectDateDialog.setCancelable(false);
        selectDateDialog.show();
    }

    /**
     * Bottom dialog for a custom range, prefilled from the current dates when both are set. The
     * two date texts open showSearchWeekDialog. The confirm button needs both dates filled; it
     * then closes the dialog, copies them into startTime and endTime and requests. The length of
     * the range is not limited here.
     */
    private void showSelectTimeDialog() {
        //底部弹框
        CustomDialog.build(mActivity,
                R.layout.dialog_select_time,
                (dialog, v) -> {
                    TextView cancel = v.findViewById(R.id.tv_cancel);
                    TextView sure = v.findViewById(R.id.tv_sure);
                    TextView tvStartDate = v.findViewById(R.id.tv_startDate);
                    TextView tvEndDate = v.findViewById(R.id.tv_endDate);
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        tvStartDate.setText(startTime);
                        tvEndDate.setText(endTime);
                    }
                    cancel.setOnClickListener(v1 -> dialog.doDismiss());
                    tvStartDate.setOnClickListener(v1 -> {
                        if (BtnClickUtil.isFastDoubleClick(v1.getId())) {
                            return;
                        }
                        showSearchWeekDialog(true, tvStartDate, tvEndDate);
                    });
                    tvEndDate.setOnClickListener(v1 -> {
                        if (BtnClickUtil.isFastDoubleClick(v1.getId())) {
                            return;
                        }
                        showSearchWeekDialog(false, tvStartDate, tvEndDate);
                    });
                    sure.setOnClickListener(v1 -> {
                        if (BtnClickUtil.isFastDoubleClick(v1.getId())) {
                            return;
                        }
                        String startDate = tvStartDate.getText().toString();
                        String endDate = tvEndDate.getText().toString();
                        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                            new Toastor().showToast("请先选择时间段");
                        } else {
                            dialog.doDismiss();
                            startTime = startDate;
                            endTime = endDate;
                            if (deviceType == 9 || deviceType == 8) { // 血糖血脂、血糖尿酸
                                getBloodSugarHistoryData(deviceType);
                            } else {
                                getHistoryData(deviceType);
                            }
                        }
                    });
                })
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomDialogStyleId(R.style.MyBottomDialog)
                .setCancelable(false)
                .setCustomLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .show();
    }

    /**
     * Hides both value rows and clears the time and the limit lines on both axes. It runs before
     * new data is drawn and when a tap hits nothing; the value texts and arrows stay as they were
     * until the next tap rewrites them.
     */
    private void clearBpChart() {
        mTvBpDataTime.setText("");
        mLlBpDataValue1.setVisibility(View.INVISIBLE);
        mLlBpDataValue2.setVisibility(View.INVISIBLE);
        mBpChart.getAxisLeft().removeAllLimitLines();
        mBpChart.getAxisRight().removeAllLimitLines();
    }

    /**
     * Same reset pattern for each single-value chart: the time is cleared, the row is hidden with
     * INVISIBLE so the layout keeps its height, and the limit lines are removed.
     */
    private void clearHrChart() {
        mTvHrDataTime.setText("");
        mLlHrDataValue.setVisibility(View.INVISIBLE);
        mHrChart.getAxisLeft().removeAllLimitLines();
    }

    private void clearBoChart() {
        mTvBoDataTime.setText("");
        mLlBoDataValue.setVisibility(View.INVISIBLE);
        mBoChart.getAxisLeft().removeAllLimitLines();
    }

    private void clearTempChart() {
        mTvTempDataTime.setText("");
        mLlTempDataValue.setVisibility(View.INVISIBLE);
        mTempChart.getAxisLeft().removeAllLimitLines();
    }

    private void clearWeightChart() {
        mTvWeightDataTime.setText("");
        mLlWeightDataValue.setVisibility(View.INVISIBLE);
        mWeightChart.getAxisLeft().removeAllLimitLines();
    }

    private void clearBMIChart() {
        mTvBmiDataTime.setText("");
        mLlBmiDataValue.setVisibility(View.INVISIBLE);
        mBmiChart.getAxisLeft().removeAllLimitLines();
    }

    private void clearO2Chart() {
        mTvO2DataTime.setText("");
        mLlO2DataValue.setVisibility(View.INVISIBLE);
        mO2Chart.getAxisLeft().removeAllLimitLines();
    }

    private void clearPiChart() {
        mTvPiDataTime.setText("");
        mLlPiDataValue.setVisibility(View.INVISIBLE);
        mPiChart.getAxisLeft().removeAllLimitLines();
    }

    private void clearPrChart() {
        mTvPrDataTime.setText("");
        mLlPrDataValue.setVisibility(View.INVISIBLE);
        mPrChart.getAxisLeft().removeAllLimitLines();
    }

    private void clearBsChart() {
        mTvBsDataTime.setText("");
        mLlBsDataValue.setVisibility(View.INVISIBLE);
        mBsChart.getAxisLeft().removeAllLimitLines();
    }

    private void clearBreathChart() {
        mTvBreathDataTime.setText("");
        mLlBreathDataValue.setVisibility(View.INVISIBLE);
        mBreathChart.getAxisLeft().removeAllLimitLines();
    }

    private void clearStepChart() {
        mTvStepDataTime.setText("");
        mLlStepDataValue.setVisibility(View.INVISIBLE);
        mStepChart.getAxisLeft().removeAllLimitLines();
    }

    /**
     * Bar charts carry no limit lines, so only the time and the value row are reset.
     */
    private void clearArmStepChart() {
        mTvArmStepDataTime.setText("");
        mLlArmStepDataValue.setVisibility(View.INVISIBLE);
    }

    private void clearArmSitChart() {
        mTvArmSitDataTime.setText("");
        mLlArmSitDataValue.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets the sleep panel's time, status and row. The value text is left as it was, unlike the
     * chart's own no-selection branch, which clears it too.
     */
    private void clearArmSleepChart() {
        mTvArmSleepDataTime.setText("");
        mTvArmSleepStatus.setText("");
        mLlArmSleepDataValue.setVisibility(View.INVISIBLE);
    }

    private void clearBloodUaChart() {
        mTvBloodUaDataTime.setText("");
        mLlBloodUaDataValue.setVisibility(View.INVISIBLE);
        mBloodUaChart.getAxisLeft().removeAllLimitLines();
    }

    private void clearBloodFatChart() {
        mTvBloodFatDataTime.setText("");
        mLlBloodFatDataValue1.setVisibility(View.INVISIBLE);
        mLlBloodFatDataValue2.setVisibility(View.INVISIBLE);
        mBloodFatChart.getAxisLeft().removeAllLimitLines();
        mBloodFatChart.getAxisRight().removeAllLimitLines();
    }

    /**
     * Highlights the day tab and sets isSearchDay; the label formatters read the flag on the next
     * draw.
     */
    private void showSearchDay() {
        mTvSearchDay.setTextColor(0xff121212);
        mLineDay.setVisibility(View.VISIBLE);
        mTvSearchWeek.setTextColor(0xff737373);
        mLineWeek.setVisibility(View.INVISIBLE);
        isSearchDay = true;
    }

    private void showSearchWeek() {
        mTvSearchDay.setTextColor(0xff737373);
        mLineDay.setVisibility(View.INVISIBLE);
        mTvSearchWeek.setTextColor(0xff121212);
        mLineWeek.setVisibility(View.VISIBLE);
        isSearchDay = false;
    }

    /**
     * Reloads the page in place for new extras. It reads them without the checks done in
     * onCreated, drops the old model and reruns the setup steps without the delay used at
     * creation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        userId = intent.getExtras().getString("SP_ID");
        deviceType = intent.getExtras().getInt("EXTRA_TYPE");
        isRealTimeRecord = intent.getExtras().getBoolean("EXTRA_BOOLEAN");
        if (isRealTimeRecord) {
            realModel = intent.getExtras().getParcelable("EXTRA_MODEL");
        }
        // Until the new reply arrives, the axis formatters see no model and fall back to raw
        // values instead of indexing the previous device's lists.
        mHistoryModel = null;
        initTitleBar();
        initView();
        initListView();
        initData();
    }

    /**
     * Drop-down under the title bar listing the entries of AlarmComm.getDeviceList. Choosing one
     * parses its key as the device type. The current type is ignored; any other is stored and the
     * page is started again with the same user and, in real-time mode, the same record.
     */
    private void showPopWindowForMap() {
        final PopupWindow mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_history_device_pop_window_recycle, mLlAll, false);
        RecyclerView recycle = rootView.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(mActivity));
        SelectDevicePopAdapter selectDevicePopAdapter = new SelectDevicePopAdapter();
        recycle.setAdapter(selectDevicePopAdapter);
        selectDevicePopAdapter.setList(AlarmComm.getDeviceList().entrySet());
        mPopupWindow.setContentView(rootView);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setFocusable(true);
        selectDevicePopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                    return;
                }
                Map.Entry item = (Map.Entry) selectDevicePopAdapter.getData().get(position);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                int deviceType = Integer.parseInt((String) item.getKey());
                if (HistoryDataPressureStatActivity.this.deviceType == deviceType) {
                    return;
                }
                // deviceType is updated on this instance before startActivity, so the field
                // already holds the choice before any new intent is delivered.
                HistoryDataPressureStatActivity.this.deviceType = deviceType;
                if (isRealTimeRecord) {
                    startActivity(mActivity, userId, realModel, HistoryDataPressureStatActivity.this.deviceType);
                } else {
                    startActivity(mActivity, userId, HistoryDataPressureStatActivity.this.deviceType);
                }
            }
        });
        // Alpha 1 keeps the window fully opaque while the popup is open.
        setBackgroundAlpha(1f);
        mPopupWindow.showAsDropDown(mTitleBar, 0, 0);
    }

    private void showPopWindow() {
        showPopWindowForMap();
    }

    /**
     * Changes the alpha of the whole activity window through its layout params.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Saves the extras under the keys onCreated reads. The dates, the list/chart choice and the
     * model are not saved, so recreation starts from today in chart view.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("SP_ID", userId);
        outState.putInt("EXTRA_TYPE", deviceType);
        outState.putBoolean("EXTRA_BOOLEAN", isRealTimeRecord);
        if (isRealTimeRecord) {
            outState.putParcelable("EXTRA_MODEL", realModel);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Entry point for history mode. EXTRA_BOOLEAN false satisfies the key check in onCreated.
     */
    public static void startActivity(Context mContext, String userId, int deviceType) {
        Intent intent = new Intent(mContext, HistoryDataPressureStatActivity.class);
        intent.putExtra("SP_ID", userId);
        intent.putExtra("EXTRA_TYPE", deviceType);
        intent.putExtra("EXTRA_BOOLEAN", false);
        mContext.startActivity(intent);
    }

    /**
     * Entry point for one real-time record. The model must carry the creation time and realId used
     * by updateData and getArmbandRealData.
     */
    public static void startActivity(Context mContext, String userId, RealTimeRecordModel model, int deviceType) {
        Intent intent = new Intent(mContext, HistoryDataPressureStatActivity.class);
        intent.putExtra("SP_ID", userId);
        intent.putExtra("EXTRA_TYPE", deviceType);
        intent.putExtra("EXTRA_BOOLEAN", true);
        intent.putExtra("EXTRA_MODEL", model);
        mContext.startActivity(intent);
    }
}
