/*
 * Looks up every view the statistics screen needs in a layout tree and stores each one in a field
 * of the target activity, checking its type as it goes. The constructor must run once, after the
 * activity's content view is set, because each lookup searches only the given root view and throws
 * if an id is missing. Six of the views also get a debouncing click listener that forwards the
 * clicked view to the activity's single onViewClicked handler. The class keeps the target and
 * those six views, so that unbind can later null every field it set and detach each listener. A
 * second unbind fails on purpose.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.rallavan.xubiwatch.widget.sleepchart.SleepDayChart;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lihang.ShadowLayout;

/**
 * Binding object for one activity instance. It owns the click listeners it installs and the
 * references needed to remove them. Its lifetime runs from construction to one call of unbind, and
 * every field the constructor fills must be cleared again in unbind, in the same set.
 */
public class HistoryDataPressureStatActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled. It is non-null between construction and the first unbind.
   * unbind sets it to null and uses that null as the marker that bindings were already cleared.
   */
  private HistoryDataPressureStatActivity target;

  /**
   * Each of the six View fields below holds a clickable view only so unbind can remove its
   * listener. The matching target fields are cleared separately, so these references are the only
   * way left to reach the listeners afterwards.
   */
  private View searchDayView;

  private View searchWeekView;

  private View datePreviousView;

  private View dateView;

  private View dateNextView;

  private View changeView;

  /**
   * Convenience entry point that searches the whole window.
   */
  public HistoryDataPressureStatActivity_ViewBinding(HistoryDataPressureStatActivity target) {
    // The decor view is the root of the window, so this only works after setContentView has
    // attached the layout. Called earlier, the first lookup (tv_search_day) finds nothing and
    // throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor. source is the root searched for every id, and target receives the results.
   * Lookups run top to bottom, so the first missing or wrongly typed view aborts binding, and the
   * fields assigned before it stay set.
   */
  public HistoryDataPressureStatActivity_ViewBinding(final HistoryDataPressureStatActivity target,
      View source) {
    // The base binding receives the same target and source before any local lookup, so whatever it
    // binds is in place first.
    super(target, source);

    // Kept so unbind can reach the activity without needing the constructor parameter again.
    this.target = target;

    // Reused for each view that needs both a typed field and a listener, so the same untyped View
    // can be stored in the matching listener field.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source. The
    // description string goes into that message: if tv_search_day were missing, the error would
    // name field 'mTvSearchDay' and method 'onViewClicked', pointing straight at the binding that
    // failed.
    view = Utils.findRequiredView(source, R.id.tv_search_day, "field 'mTvSearchDay' and method 'onViewClicked'");
    // castView checks the found view against TextView. If the layout declared a different widget
    // type for tv_search_day, it throws IllegalStateException naming the field instead of letting
    // a ClassCastException escape.
    target.mTvSearchDay = Utils.castView(view, R.id.tv_search_day, "field 'mTvSearchDay'", TextView.class);
    // Stored untyped, because unbind only needs setOnClickListener, which every View has.
    searchDayView = view;
    // DebouncingOnClickListener drops further clicks on any view using it until the main thread
    // has run once more, so a quick double tap across these six views reaches the activity only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The captured constructor parameter is used here, not the field, so clearing this.target
        // in unbind does not stop this call. Only removing the listener does. The activity gets
        // the clicked view and must tell the six sources apart by its id.
        target.onViewClicked(v);
      }
    });
    // Bound with no type check, so the field gets a plain View. Any widget type under line_day is
    // accepted, and only a missing id fails.
    target.mLineDay = Utils.findRequiredView(source, R.id.line_day, "field 'mLineDay'");
    // Same pattern as the day tab: a required lookup, a TextView cast, and a stored reference for
    // the listener that is removed later.
    view = Utils.findRequiredView(source, R.id.tv_search_week, "field 'mTvSearchWeek' and method 'onViewClicked'");
    target.mTvSearchWeek = Utils.castView(view, R.id.tv_search_week, "field 'mTvSearchWeek'", TextView.class);
    searchWeekView = view;
    // Routes to the same handler as the other five clickable views. For a tap on tv_search_week,
    // onViewClicked receives the TextView whose id is R.id.tv_search_week.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Untyped like mLineDay, so only a missing id can fail here.
    target.mLineWeek = Utils.findRequiredView(source, R.id.line_week, "field 'mLineWeek'");
    // Cast to ImageView. A TextView placed under iv_date_previous would throw at binding time
    // rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_date_previous, "field 'mIvDatePrevious' and method 'onViewClicked'");
    target.mIvDatePrevious = Utils.castView(view, R.id.iv_date_previous, "field 'mIvDatePrevious'", ImageView.class);
    datePreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The date text is itself clickable, so it gets both a typed TextView field and a listener,
    // unlike the plain text fields bound further down.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onViewClicked'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Mirrors the previous-date button. Both arrows and the date text share one handler, so adding
    // a new id to the layout does not route clicks anywhere until the activity handles it.
    view = Utils.findRequiredView(source, R.id.iv_date_next, "field 'mIvDateNext' and method 'onViewClicked'");
    target.mIvDateNext = Utils.castView(view, R.id.iv_date_next, "field 'mIvDateNext'", ImageView.class);
    dateNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast in one call. It is used for every view from
    // here on that needs no listener, with the same IllegalStateException on a missing id or a
    // wrong type.
    target.mLlSelectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'mLlSelectTime'", LinearLayout.class);
    target.mTvRealTime = Utils.findRequiredViewAsType(source, R.id.tv_real_time, "field 'mTvRealTime'", TextView.class);
    // The last clickable view. It must be cast to RoundTextView, so a plain TextView in the layout
    // under tv_change fails the cast.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onViewClicked'");
    // RoundTextView comes from the base widget library, and the field must be declared with that
    // type for the assignment to compile.
    target.mTvChange = Utils.castView(view, R.id.tv_change, "field 'mTvChange'", RoundTextView.class);
    changeView = view;
    // The sixth listener. The constructor installs exactly six, matching the six listener fields
    // and the six removals in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Bp group uses paired views, suffixed 1 and 2. There are two nomal values, two data
    // values, two warning icons and warning values, and two value containers, plus one time text,
    // one type-name container and one chart. Each pair must exist in the layout even if only one
    // is shown.
    target.mTvBpNomalValue1 = Utils.findRequiredViewAsType(source, R.id.tv_bp_nomal_value_1, "field 'mTvBpNomalValue1'", TextView.class);
    target.mTvBpNomalValue2 = Utils.findRequiredViewAsType(source, R.id.tv_bp_nomal_value_2, "field 'mTvBpNomalValue2'", TextView.class);
    target.mTvBpDataTime = Utils.findRequiredViewAsType(source, R.id.tv_bp_data_time, "field 'mTvBpDataTime'", TextView.class);
    target.mTvBpDataValue1 = Utils.findRequiredViewAsType(source, R.id.tv_bp_data_value_1, "field 'mTvBpDataValue1'", TextView.class);
    target.mIvBpWarningIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_bp_warning_icon_1, "field 'mIvBpWarningIcon1'", ImageView.class);
    target.mTvBpWarningValue1 = Utils.findRequiredViewAsType(source, R.id.tv_bp_warning_value_1, "field 'mTvBpWarningValue1'", TextView.class);
    target.mLlBpDataValue1 = Utils.findRequiredViewAsType(source, R.id.ll_bp_data_value_1, "field 'mLlBpDataValue1'", LinearLayout.class);
    target.mTvBpDataValue2 = Utils.findRequiredViewAsType(source, R.id.tv_bp_data_value_2, "field 'mTvBpDataValue2'", TextView.class);
    target.mIvBpWarningIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_bp_warning_icon_2, "field 'mIvBpWarningIcon2'", ImageView.class);
    target.mTvBpWarningValue2 = Utils.findRequiredViewAsType(source, R.id.tv_bp_warning_value_2, "field 'mTvBpWarningValue2'", TextView.class);
    target.mLlBpDataValue2 = Utils.findRequiredViewAsType(source, R.id.ll_bp_data_value_2, "field 'mLlBpDataValue2'", LinearLayout.class);
    target.mLlBpTypeNameUnit = Utils.findRequiredViewAsType(source, R.id.ll_bp_type_name_unit, "field 'mLlBpTypeNameUnit'", LinearLayout.class);
    // LineChart is the charting library's line chart class. Most groups cast their chart to it, so
    // swapping a group's chart widget type in the layout means changing the class here and the
    // field type together.
    target.mBpChart = Utils.findRequiredViewAsType(source, R.id.bp_chart, "field 'mBpChart'", LineChart.class);
    // Each group ends with a ShadowLayout wrapper. Binding it gives the activity one handle per
    // card, for example to show or hide a whole group.
    target.mSlBloodPressure = Utils.findRequiredViewAsType(source, R.id.sl_blood_pressure, "field 'mSlBloodPressure'", ShadowLayout.class);
    // The Breath group has the single-value shape used by most groups below: a nomal value, a
    // time, a data value, a warning icon and a warning value, a value container, a chart and a
    // ShadowLayout.
    target.mTvBreathNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_breath_nomal_value, "field 'mTvBreathNomalValue'", TextView.class);
    target.mTvBreathDataTime = Utils.findRequiredViewAsType(source, R.id.tv_breath_data_time, "field 'mTvBreathDataTime'", TextView.class);
    target.mTvBreathDataValue = Utils.findRequiredViewAsType(source, R.id.tv_breath_data_value, "field 'mTvBreathDataValue'", TextView.class);
    target.mIvBreathWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_breath_warning_icon, "field 'mIvBreathWarningIcon'", ImageView.class);
    target.mTvBreathWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_breath_warning_value, "field 'mTvBreathWarningValue'", TextView.class);
    target.mLlBreathDataValue = Utils.findRequiredViewAsType(source, R.id.ll_breath_data_value, "field 'mLlBreathDataValue'", LinearLayout.class);
    target.mBreathChart = Utils.findRequiredViewAsType(source, R.id.breath_chart, "field 'mBreathChart'", LineChart.class);
    target.mSlBreath = Utils.findRequiredViewAsType(source, R.id.sl_breath, "field 'mSlBreath'", ShadowLayout.class);
    // The Hr group has no value container bound here. Its mLlHrDataValue is bound later, after the
    // Step group, and it adds two key-value texts after the chart.
    target.mTvHrNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_hr_nomal_value, "field 'mTvHrNomalValue'", TextView.class);
    target.mTvHrDataTime = Utils.findRequiredViewAsType(source, R.id.tv_hr_data_time, "field 'mTvHrDataTime'", TextView.class);
    target.mTvHrDataValue = Utils.findRequiredViewAsType(source, R.id.tv_hr_data_value, "field 'mTvHrDataValue'", TextView.class);
    target.mIvHrWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_hr_warning_icon, "field 'mIvHrWarningIcon'", ImageView.class);
    target.mTvHrWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_hr_warning_value, "field 'mTvHrWarningValue'", TextView.class);
    target.mHrChart = Utils.findRequiredViewAsType(source, R.id.hr_chart, "field 'mHrChart'", LineChart.class);
    target.mTvHrKeyValue1 = Utils.findRequiredViewAsType(source, R.id.tv_hr_key_value_1, "field 'mTvHrKeyValue1'", TextView.class);
    target.mTvHrKeyValue2 = Utils.findRequiredViewAsType(source, R.id.tv_hr_key_value_2, "field 'mTvHrKeyValue2'", TextView.class);
    target.mSlHeartRate = Utils.findRequiredViewAsType(source, R.id.sl_heart_rate, "field 'mSlHeartRate'", ShadowLayout.class);
    // The Bo group follows the Hr layout: chart, two key values, then wrapper. Its container
    // mLlBoDataValue is also bound later.
    target.mTvBoNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_bo_nomal_value, "field 'mTvBoNomalValue'", TextView.class);
    target.mTvBoDataTime = Utils.findRequiredViewAsType(source, R.id.tv_bo_data_time, "field 'mTvBoDataTime'", TextView.class);
    target.mTvBoDataValue = Utils.findRequiredViewAsType(source, R.id.tv_bo_data_value, "field 'mTvBoDataValue'", TextView.class);
    target.mIvBoWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_bo_warning_icon, "field 'mIvBoWarningIcon'", ImageView.class);
    target.mTvBoWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_bo_warning_value, "field 'mTvBoWarningValue'", TextView.class);
    target.mBoChart = Utils.findRequiredViewAsType(source, R.id.bo_chart, "field 'mBoChart'", LineChart.class);
    target.mTvBoKeyValue1 = Utils.findRequiredViewAsType(source, R.id.tv_bo_key_value_1, "field 'mTvBoKeyValue1'", TextView.class);
    target.mTvBoKeyValue2 = Utils.findRequiredViewAsType(source, R.id.tv_bo_key_value_2, "field 'mTvBoKeyValue2'", TextView.class);
    target.mSlBloodOxygen = Utils.findRequiredViewAsType(source, R.id.sl_blood_oxygen, "field 'mSlBloodOxygen'", ShadowLayout.class);
    // The Temp group also leaves its container (mLlTempDataValue) to the later block, so a failure
    // in the Step group stops binding before those three containers are set.
    target.mTvTempNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_temp_nomal_value, "field 'mTvTempNomalValue'", TextView.class);
    target.mTvTempDataTime = Utils.findRequiredViewAsType(source, R.id.tv_temp_data_time, "field 'mTvTempDataTime'", TextView.class);
    target.mTvTempDataValue = Utils.findRequiredViewAsType(source, R.id.tv_temp_data_value, "field 'mTvTempDataValue'", TextView.class);
    target.mIvTempWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_temp_warning_icon, "field 'mIvTempWarningIcon'", ImageView.class);
    target.mTvTempWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_temp_warning_value, "field 'mTvTempWarningValue'", TextView.class);
    target.mTempChart = Utils.findRequiredViewAsType(source, R.id.temp_chart, "field 'mTempChart'", LineChart.class);
    target.mSlTemperature = Utils.findRequiredViewAsType(source, R.id.sl_temperature, "field 'mSlTemperature'", ShadowLayout.class);
    // The Step group is complete in place, container included, and uses a LineChart.
    target.mTvStepNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_step_nomal_value, "field 'mTvStepNomalValue'", TextView.class);
    target.mTvStepDataTime = Utils.findRequiredViewAsType(source, R.id.tv_step_data_time, "field 'mTvStepDataTime'", TextView.class);
    target.mTvStepDataValue = Utils.findRequiredViewAsType(source, R.id.tv_step_data_value, "field 'mTvStepDataValue'", TextView.class);
    target.mIvStepWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_step_warning_icon, "field 'mIvStepWarningIcon'", ImageView.class);
    target.mTvStepWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_step_warning_value, "field 'mTvStepWarningValue'", TextView.class);
    target.mLlStepDataValue = Utils.findRequiredViewAsType(source, R.id.ll_step_data_value, "field 'mLlStepDataValue'", LinearLayout.class);
    target.mStepChart = Utils.findRequiredViewAsType(source, R.id.step_chart, "field 'mStepChart'", LineChart.class);
    target.mSlStep = Utils.findRequiredViewAsType(source, R.id.sl_step, "field 'mSlStep'", ShadowLayout.class);
    // The containers for Hr, Bo and Temp are looked up here, out of group order. Order only
    // matters for which missing id is reported first; each field is still assigned once and
    // cleared once in unbind.
    target.mLlHrDataValue = Utils.findRequiredViewAsType(source, R.id.ll_hr_data_value, "field 'mLlHrDataValue'", LinearLayout.class);
    target.mLlBoDataValue = Utils.findRequiredViewAsType(source, R.id.ll_bo_data_value, "field 'mLlBoDataValue'", LinearLayout.class);
    target.mLlTempDataValue = Utils.findRequiredViewAsType(source, R.id.ll_temp_data_value, "field 'mLlTempDataValue'", LinearLayout.class);
    // The Weight, Bmi, Bs, O2, Pi and Pr groups that follow repeat the full single-value shape.
    // Each needs eight ids present in the layout.
    target.mTvWeightNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_nomal_value, "field 'mTvWeightNomalValue'", TextView.class);
    target.mTvWeightDataTime = Utils.findRequiredViewAsType(source, R.id.tv_weight_data_time, "field 'mTvWeightDataTime'", TextView.class);
    target.mTvWeightDataValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_data_value, "field 'mTvWeightDataValue'", TextView.class);
    target.mIvWeightWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_weight_warning_icon, "field 'mIvWeightWarningIcon'", ImageView.class);
    target.mTvWeightWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_warning_value, "field 'mTvWeightWarningValue'", TextView.class);
    target.mLlWeightDataValue = Utils.findRequiredViewAsType(source, R.id.ll_weight_data_value, "field 'mLlWeightDataValue'", LinearLayout.class);
    target.mWeightChart = Utils.findRequiredViewAsType(source, R.id.weight_chart, "field 'mWeightChart'", LineChart.class);
    target.mSlWeight = Utils.findRequiredViewAsType(source, R.id.sl_weight, "field 'mSlWeight'", ShadowLayout.class);
    target.mTvBmiNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_nomal_value, "field 'mTvBmiNomalValue'", TextView.class);
    target.mTvBmiDataTime = Utils.findRequiredViewAsType(source, R.id.tv_bmi_data_time, "field 'mTvBmiDataTime'", TextView.class);
    target.mTvBmiDataValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_data_value, "field 'mTvBmiDataValue'", TextView.class);
    target.mIvBmiWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_bmi_warning_icon, "field 'mIvBmiWarningIcon'", ImageView.class);
    target.mTvBmiWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_warning_value, "field 'mTvBmiWarningValue'", TextView.class);
    target.mLlBmiDataValue = Utils.findRequiredViewAsType(source, R.id.ll_bmi_data_value, "field 'mLlBmiDataValue'", LinearLayout.class);
    target.mBmiChart = Utils.findRequiredViewAsType(source, R.id.bmi_chart, "field 'mBmiChart'", LineChart.class);
    target.mSlBmi = Utils.findRequiredViewAsType(source, R.id.sl_bmi, "field 'mSlBmi'", ShadowLayout.class);
    // Bs group: same eight views, ending with the mSlBs wrapper.
    target.mTvBsNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_bs_nomal_value, "field 'mTvBsNomalValue'", TextView.class);
    target.mTvBsDataTime = Utils.findRequiredViewAsType(source, R.id.tv_bs_data_time, "field 'mTvBsDataTime'", TextView.class);
    target.mTvBsDataValue = Utils.findRequiredViewAsType(source, R.id.tv_bs_data_value, "field 'mTvBsDataValue'", TextView.class);
    target.mIvBsWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_bs_warning_icon, "field 'mIvBsWarningIcon'", ImageView.class);
    target.mTvBsWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_bs_warning_value, "field 'mTvBsWarningValue'", TextView.class);
    target.mLlBsDataValue = Utils.findRequiredViewAsType(source, R.id.ll_bs_data_value, "field 'mLlBsDataValue'", LinearLayout.class);
    target.mBsChart = Utils.findRequiredViewAsType(source, R.id.bs_chart, "field 'mBsChart'", LineChart.class);
    target.mSlBs = Utils.findRequiredViewAsType(source, R.id.sl_bs, "field 'mSlBs'", ShadowLayout.class);
    // O2 group: same shape. The field names keep the digit as in the ids.
    target.mTvO2NomalValue = Utils.findRequiredViewAsType(source, R.id.tv_o2_nomal_value, "field 'mTvO2NomalValue'", TextView.class);
    target.mTvO2DataTime = Utils.findRequiredViewAsType(source, R.id.tv_o2_data_time, "field 'mTvO2DataTime'", TextView.class);
    target.mTvO2DataValue = Utils.findRequiredViewAsType(source, R.id.tv_o2_data_value, "field 'mTvO2DataValue'", TextView.class);
    target.mIvO2WarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_o2_warning_icon, "field 'mIvO2WarningIcon'", ImageView.class);
    target.mTvO2WarningValue = Utils.findRequiredViewAsType(source, R.id.tv_o2_warning_value, "field 'mTvO2WarningValue'", TextView.class);
    target.mLlO2DataValue = Utils.findRequiredViewAsType(source, R.id.ll_o2_data_value, "field 'mLlO2DataValue'", LinearLayout.class);
    target.mO2Chart = Utils.findRequiredViewAsType(source, R.id.o2_chart, "field 'mO2Chart'", LineChart.class);
    target.mSlO2 = Utils.findRequiredViewAsType(source, R.id.sl_o2, "field 'mSlO2'", ShadowLayout.class);
    // Pi group: same shape, eight ids.
    target.mTvPiNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_pi_nomal_value, "field 'mTvPiNomalValue'", TextView.class);
    target.mTvPiDataTime = Utils.findRequiredViewAsType(source, R.id.tv_pi_data_time, "field 'mTvPiDataTime'", TextView.class);
    target.mTvPiDataValue = Utils.findRequiredViewAsType(source, R.id.tv_pi_data_value, "field 'mTvPiDataValue'", TextView.class);
    target.mIvPiWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_pi_warning_icon, "field 'mIvPiWarningIcon'", ImageView.class);
    target.mTvPiWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_pi_warning_value, "field 'mTvPiWarningValue'", TextView.class);
    target.mLlPiDataValue = Utils.findRequiredViewAsType(source, R.id.ll_pi_data_value, "field 'mLlPiDataValue'", LinearLayout.class);
    target.mPiChart = Utils.findRequiredViewAsType(source, R.id.pi_chart, "field 'mPiChart'", LineChart.class);
    target.mSlPi = Utils.findRequiredViewAsType(source, R.id.sl_pi, "field 'mSlPi'", ShadowLayout.class);
    // Pr group: the last group with the eight-view shape.
    target.mTvPrNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_pr_nomal_value, "field 'mTvPrNomalValue'", TextView.class);
    target.mTvPrDataTime = Utils.findRequiredViewAsType(source, R.id.tv_pr_data_time, "field 'mTvPrDataTime'", TextView.class);
    target.mTvPrDataValue = Utils.findRequiredViewAsType(source, R.id.tv_pr_data_value, "field 'mTvPrDataValue'", TextView.class);
    target.mIvPrWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_pr_warning_icon, "field 'mIvPrWarningIcon'", ImageView.class);
    target.mTvPrWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_pr_warning_value, "field 'mTvPrWarningValue'", TextView.class);
    target.mLlPrDataValue = Utils.findRequiredViewAsType(source, R.id.ll_pr_data_value, "field 'mLlPrDataValue'", LinearLayout.class);
    target.mPrChart = Utils.findRequiredViewAsType(source, R.id.pr_chart, "field 'mPrChart'", LineChart.class);
    target.mSlPr = Utils.findRequiredViewAsType(source, R.id.sl_pr, "field 'mSlPr'", ShadowLayout.class);
    // The ArmStep group binds only a data value, its container, a time, a chart and a wrapper. It
    // has no nomal text and no warning icon or value.
    target.mTvArmStepDataValue = Utils.findRequiredViewAsType(source, R.id.tv_arm_step_data_value, "field 'mTvArmStepDataValue'", TextView.class);
    target.mLlArmStepDataValue = Utils.findRequiredViewAsType(source, R.id.ll_arm_step_data_value, "field 'mLlArmStepDataValue'", LinearLayout.class);
    target.mTvArmStepDataTime = Utils.findRequiredViewAsType(source, R.id.tv_arm_step_data_time, "field 'mTvArmStepDataTime'", TextView.class);
    // Cast to BarChart rather than LineChart, so this card draws bars. A LineChart under
    // arm_step_chart would fail the cast.
    target.mArmStepChart = Utils.findRequiredViewAsType(source, R.id.arm_step_chart, "field 'mArmStepChart'", BarChart.class);
    target.mSlArmStep = Utils.findRequiredViewAsType(source, R.id.sl_arm_step, "field 'mSlArmStep'", ShadowLayout.class);
    // The ArmSit group has the same reduced five-view shape and also uses a BarChart.
    target.mTvArmSitDataValue = Utils.findRequiredViewAsType(source, R.id.tv_arm_sit_data_value, "field 'mTvArmSitDataValue'", TextView.class);
    target.mLlArmSitDataValue = Utils.findRequiredViewAsType(source, R.id.ll_arm_sit_data_value, "field 'mLlArmSitDataValue'", LinearLayout.class);
    target.mTvArmSitDataTime = Utils.findRequiredViewAsType(source, R.id.tv_arm_sit_data_time, "field 'mTvArmSitDataTime'", TextView.class);
    target.mArmSitChart = Utils.findRequiredViewAsType(source, R.id.arm_sit_chart, "field 'mArmSitChart'", BarChart.class);
    target.mSlArmSit = Utils.findRequiredViewAsType(source, R.id.sl_arm_sit, "field 'mSlArmSit'", ShadowLayout.class);
    // The BloodFat group repeats the paired layout of the Bp group, with two nomal values, two
    // value rows, a type-name container, one chart and a wrapper.
    target.mTvBloodFatNomalValue1 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat_nomal_value_1, "field 'mTvBloodFatNomalValue1'", TextView.class);
    target.mTvBloodFatNomalValue2 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat_nomal_value_2, "field 'mTvBloodFatNomalValue2'", TextView.class);
    target.mTvBloodFatDataTime = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat_data_time, "field 'mTvBloodFatDataTime'", TextView.class);
    target.mTvBloodFatDataValue1 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat_data_value_1, "field 'mTvBloodFatDataValue1'", TextView.class);
    target.mIvBloodFatWarningIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_blood_fat_warning_icon_1, "field 'mIvBloodFatWarningIcon1'", ImageView.class);
    target.mTvBloodFatWarningValue1 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat_warning_value_1, "field 'mTvBloodFatWarningValue1'", TextView.class);
    target.mLlBloodFatDataValue1 = Utils.findRequiredViewAsType(source, R.id.ll_blood_fat_data_value_1, "field 'mLlBloodFatDataValue1'", LinearLayout.class);
    target.mTvBloodFatDataValue2 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat_data_value_2, "field 'mTvBloodFatDataValue2'", TextView.class);
    target.mIvBloodFatWarningIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_blood_fat_warning_icon_2, "field 'mIvBloodFatWarningIcon2'", ImageView.class);
    target.mTvBloodFatWarningValue2 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat_warning_value_2, "field 'mTvBloodFatWarningValue2'", TextView.class);
    target.mLlBloodFatDataValue2 = Utils.findRequiredViewAsType(source, R.id.ll_blood_fat_data_value_2, "field 'mLlBloodFatDataValue2'", LinearLayout.class);
    target.mLlBloodFatTypeNameUnit = Utils.findRequiredViewAsType(source, R.id.ll_blood_fat_type_name_unit, "field 'mLlBloodFatTypeNameUnit'", LinearLayout.class);
    target.mBloodFatChart = Utils.findRequiredViewAsType(source, R.id.blood_fat_chart, "field 'mBloodFatChart'", LineChart.class);
    target.mSlBloodFat = Utils.findRequiredViewAsType(source, R.id.sl_blood_fat, "field 'mSlBloodFat'", ShadowLayout.class);
    // The ArmSleep group adds a status text in front of the reduced shape used by ArmStep and
    // ArmSit.
    target.mTvArmSleepStatus = Utils.findRequiredViewAsType(source, R.id.tv_arm_sleep_status, "field 'mTvArmSleepStatus'", TextView.class);
    target.mTvArmSleepDataValue = Utils.findRequiredViewAsType(source, R.id.tv_arm_sleep_data_value, "field 'mTvArmSleepDataValue'", TextView.class);
    target.mLlArmSleepDataValue = Utils.findRequiredViewAsType(source, R.id.ll_arm_sleep_data_value, "field 'mLlArmSleepDataValue'", LinearLayout.class);
    target.mTvArmSleepDataTime = Utils.findRequiredViewAsType(source, R.id.tv_arm_sleep_data_time, "field 'mTvArmSleepDataTime'", TextView.class);
    // The chart here is the app's own SleepDayChart, not a charting-library class, so the layout
    // must use that custom view under sleep_chart.
    target.mSleepChart = Utils.findRequiredViewAsType(source, R.id.sleep_chart, "field 'mSleepChart'", SleepDayChart.class);
    target.mSlArmSleep = Utils.findRequiredViewAsType(source, R.id.sl_arm_sleep, "field 'mSlArmSleep'", ShadowLayout.class);
    // The BloodUa group has one more text (mTvBloodUaNomal) beside the nomal value, then the usual
    // single-value views.
    target.mTvBloodUaNomal = Utils.findRequiredViewAsType(source, R.id.tv_blood_ua_nomal, "field 'mTvBloodUaNomal'", TextView.class);
    target.mTvBloodUaNomalValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_ua_nomal_value, "field 'mTvBloodUaNomalValue'", TextView.class);
    target.mTvBloodUaDataTime = Utils.findRequiredViewAsType(source, R.id.tv_blood_ua_data_time, "field 'mTvBloodUaDataTime'", TextView.class);
    target.mTvBloodUaDataValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_ua_data_value, "field 'mTvBloodUaDataValue'", TextView.class);
    target.mIvBloodUaWarningIcon = Utils.findRequiredViewAsType(source, R.id.iv_blood_ua_warning_icon, "field 'mIvBloodUaWarningIcon'", ImageView.class);
    target.mTvBloodUaWarningValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_ua_warning_value, "field 'mTvBloodUaWarningValue'", TextView.class);
    target.mLlBloodUaDataValue = Utils.findRequiredViewAsType(source, R.id.ll_blood_ua_data_value, "field 'mLlBloodUaDataValue'", LinearLayout.class);
    target.mBloodUaChart = Utils.findRequiredViewAsType(source, R.id.blood_ua_chart, "field 'mBloodUaChart'", LineChart.class);
    target.mSlBloodUa = Utils.findRequiredViewAsType(source, R.id.sl_blood_ua, "field 'mSlBloodUa'", ShadowLayout.class);
    // The two outer containers are bound last. If any earlier id is missing, these stay
    // unassigned, because the constructor exits by exception.
    target.mLlchartView = Utils.findRequiredViewAsType(source, R.id.ll_chart_view, "field 'mLlchartView'", LinearLayout.class);
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
  }

  /**
   * Releases every reference the constructor created. It may be called only once per instance.
   */
  @Override
  public void unbind() {
    // A local copy is taken so the field can be nulled first, while the fields of the activity are
    // still reachable through the copy.
    HistoryDataPressureStatActivity target = this.target;
    // A second call sees the null left by the first and throws IllegalStateException with
    // "Bindings already cleared." instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so even if a later step threw, a retry would report the
    // double unbind rather than run again.
    this.target = null;

    // Every field the constructor assigned is set back to null here, so the activity no longer
    // holds those views after unbind. A field added to the constructor must also be added to this
    // list.
    target.mTvSearchDay = null;
    target.mLineDay = null;
    target.mTvSearchWeek = null;
    target.mLineWeek = null;
    target.mIvDatePrevious = null;
    target.mTvDate = null;
    target.mIvDateNext = null;
    target.mLlSelectTime = null;
    target.mTvRealTime = null;
    target.mTvChange = null;
    target.mTvBpNomalValue1 = null;
    target.mTvBpNomalValue2 = null;
    target.mTvBpDataTime = null;
    target.mTvBpDataValue1 = null;
    target.mIvBpWarningIcon1 = null;
    target.mTvBpWarningValue1 = null;
    target.mLlBpDataValue1 = null;
    target.mTvBpDataValue2 = null;
    target.mIvBpWarningIcon2 = null;
    target.mTvBpWarningValue2 = null;
    target.mLlBpDataValue2 = null;
    target.mLlBpTypeNameUnit = null;
    target.mBpChart = null;
    target.mSlBloodPressure = null;
    target.mTvBreathNomalValue = null;
    target.mTvBreathDataTime = null;
    target.mTvBreathDataValue = null;
    target.mIvBreathWarningIcon = null;
    target.mTvBreathWarningValue = null;
    target.mLlBreathDataValue = null;
    target.mBreathChart = null;
    target.mSlBreath = null;
    target.mTvHrNomalValue = null;
    target.mTvHrDataTime = null;
    target.mTvHrDataValue = null;
    target.mIvHrWarningIcon = null;
    target.mTvHrWarningValue = null;
    target.mHrChart = null;
    target.mTvHrKeyValue1 = null;
    target.mTvHrKeyValue2 = null;
    target.mSlHeartRate = null;
    target.mTvBoNomalValue = null;
    target.mTvBoDataTime = null;
    target.mTvBoDataValue = null;
    target.mIvBoWarningIcon = null;
    target.mTvBoWarningValue = null;
    target.mBoChart = null;
    target.mTvBoKeyValue1 = null;
    target.mTvBoKeyValue2 = null;
    target.mSlBloodOxygen = null;
    target.mTvTempNomalValue = null;
    target.mTvTempDataTime = null;
    target.mTvTempDataValue = null;
    target.mIvTempWarningIcon = null;
    target.mTvTempWarningValue = null;
    target.mTempChart = null;
    target.mSlTemperature = null;
    target.mTvStepNomalValue = null;
    target.mTvStepDataTime = null;
    target.mTvStepDataValue = null;
    target.mIvStepWarningIcon = null;
    target.mTvStepWarningValue = null;
    target.mLlStepDataValue = null;
    target.mStepChart = null;
    target.mSlStep = null;
    target.mLlHrDataValue = null;
    target.mLlBoDataValue = null;
    target.mLlTempDataValue = null;
    target.mTvWeightNomalValue = null;
    target.mTvWeightDataTime = null;
    target.mTvWeightDataValue = null;
    target.mIvWeightWarningIcon = null;
    target.mTvWeightWarningValue = null;
    target.mLlWeightDataValue = null;
    target.mWeightChart = null;
    target.mSlWeight = null;
    target.mTvBmiNomalValue = null;
    target.mTvBmiDataTime = null;
    target.mTvBmiDataValue = null;
    target.mIvBmiWarningIcon = null;
    target.mTvBmiWarningValue = null;
    target.mLlBmiDataValue = null;
    target.mBmiChart = null;
    target.mSlBmi = null;
    target.mTvBsNomalValue = null;
    target.mTvBsDataTime = null;
    target.mTvBsDataValue = null;
    target.mIvBsWarningIcon = null;
    target.mTvBsWarningValue = null;
    target.mLlBsDataValue = null;
    target.mBsChart = null;
    target.mSlBs = null;
    target.mTvO2NomalValue = null;
    target.mTvO2DataTime = null;
    target.mTvO2DataValue = null;
    target.mIvO2WarningIcon = null;
    target.mTvO2WarningValue = null;
    target.mLlO2DataValue = null;
    target.mO2Chart = null;
    target.mSlO2 = null;
    target.mTvPiNomalValue = null;
    target.mTvPiDataTime = null;
    target.mTvPiDataValue = null;
    target.mIvPiWarningIcon = null;
    target.mTvPiWarningValue = null;
    target.mLlPiDataValue = null;
    target.mPiChart = null;
    target.mSlPi = null;
    target.mTvPrNomalValue = null;
    target.mTvPrDataTime = null;
    target.mTvPrDataValue = null;
    target.mIvPrWarningIcon = null;
    target.mTvPrWarningValue = null;
    target.mLlPrDataValue = null;
    target.mPrChart = null;
    target.mSlPr = null;
    target.mTvArmStepDataValue = null;
    target.mLlArmStepDataValue = null;
    target.mTvArmStepDataTime = null;
    target.mArmStepChart = null;
    target.mSlArmStep = null;
    target.mTvArmSitDataValue = null;
    target.mLlArmSitDataValue = null;
    target.mTvArmSitDataTime = null;
    target.mArmSitChart = null;
    target.mSlArmSit = null;
    target.mTvBloodFatNomalValue1 = null;
    target.mTvBloodFatNomalValue2 = null;
    target.mTvBloodFatDataTime = null;
    target.mTvBloodFatDataValue1 = null;
    target.mIvBloodFatWarningIcon1 = null;
    target.mTvBloodFatWarningValue1 = null;
    target.mLlBloodFatDataValue1 = null;
    target.mTvBloodFatDataValue2 = null;
    target.mIvBloodFatWarningIcon2 = null;
    target.mTvBloodFatWarningValue2 = null;
    target.mLlBloodFatDataValue2 = null;
    target.mLlBloodFatTypeNameUnit = null;
    target.mBloodFatChart = null;
    target.mSlBloodFat = null;
    target.mTvArmSleepStatus = null;
    target.mTvArmSleepDataValue = null;
    target.mLlArmSleepDataValue = null;
    target.mTvArmSleepDataTime = null;
    target.mSleepChart = null;
    target.mSlArmSleep = null;
    target.mTvBloodUaNomal = null;
    target.mTvBloodUaNomalValue = null;
    target.mTvBloodUaDataTime = null;
    target.mTvBloodUaDataValue = null;
    target.mIvBloodUaWarningIcon = null;
    target.mTvBloodUaWarningValue = null;
    target.mLlBloodUaDataValue = null;
    target.mBloodUaChart = null;
    target.mSlBloodUa = null;
    target.mLlchartView = null;
    target.mLlAll = null;

    // Listeners are removed explicitly because each anonymous listener holds the target activity
    // through the captured constructor parameter. Nulling the activity's fields alone would leave
    // each view able to call onViewClicked, and would keep the activity reachable from the view.
    searchDayView.setOnClickListener(null);
    searchDayView = null;
    // Same detach-then-drop step for each remaining clickable view, in the order they were bound.
    searchWeekView.setOnClickListener(null);
    searchWeekView = null;
    datePreviousView.setOnClickListener(null);
    datePreviousView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    dateNextView.setOnClickListener(null);
    dateNextView = null;
    // The sixth and last listener is removed, so no view bound by this class still forwards
    // clicks.
    changeView.setOnClickListener(null);
    changeView = null;

    // The base binding is released last, after all of this class's own fields and listeners, so
    // the local cleanup runs with the base class's bindings still intact.
    super.unbind();
  }
}
