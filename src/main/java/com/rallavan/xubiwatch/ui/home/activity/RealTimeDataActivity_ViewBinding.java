/*
 * Binds the view fields of RealTimeDataActivity to views in a layout tree by resource id, and
 * sends clicks on ten views to the activity's single onViewClicked handler. The constructor looks
 * up each view and casts it to the field's declared type. For each clickable view it also keeps
 * the raw View in a private field so unbind can detach its listener later. A missing id or a wrong
 * view type fails while the binding is built, not when the field is first used. unbind works only
 * once after construction: it nulls the activity's fields, clears the ten listeners, then hands
 * off to the base binding.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class RealTimeDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; unbind sets it to null, so a second unbind call sees null and throws
   * instead of clearing twice.
   */
  private RealTimeDataActivity target;

  /**
   * Each view* field keeps a clickable view itself, apart from the activity's field. This lets
   * unbind remove the listener even though it has already nulled the target field.
   * viewTvDataSynchronous has no matching target field, so this private reference is the only
   * handle on that view.
   */
  private View viewTvDeviceName;

  private View viewTvDataRecord;

  private View viewIvSwitch;

  private View viewLlBloodSugarUaTab1;

  private View viewLlBloodSugarUaTab2;

  private View viewLlBloodSugarFatTab1;

  private View viewLlBloodSugarFatTab2;

  private View viewLlLeftBp;

  private View viewLlRightBp;

  private View viewTvDataSynchronous;

  /**
   * Binds against the window's decor view, so ids anywhere in the activity's hierarchy can be
   * found, including views that the base binding looks up.
   */
  public RealTimeDataActivity_ViewBinding(RealTimeDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealTimeDataActivity_ViewBinding(final RealTimeDataActivity target, View source) {
    // The base binding runs first, so its fields are set before this class binds its own views
    // from the same source.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is not under source. The description
    // string is used only to build that message, naming both the field and the click method that
    // depend on the view.
    view = Utils.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws IllegalStateException on a
    // mismatch, so a layout that changes the view class fails here rather than with a
    // ClassCastException later.
    target.mTvDeviceName = Utils.castView(view, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    viewTvDeviceName = view;
    // DebouncingOnClickListener ignores a further click that arrives before its pending re-enable
    // has run on the main thread, so a quick double tap reaches onViewClicked once. All ten
    // clickable views share onViewClicked, so that method must tell them apart by the id of the
    // view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data_record, "field 'mTvDataRecord' and method 'onViewClicked'");
    target.mTvDataRecord = Utils.castView(view, R.id.tv_data_record, "field 'mTvDataRecord'", TextView.class);
    viewTvDataRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call, with the same exceptions as the two-step form above.
    target.mTvBloodPressure = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure, "field 'mTvBloodPressure'", TextView.class);
    target.mTvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'mTvHeartRate'", TextView.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvBloodO2 = Utils.findRequiredViewAsType(source, R.id.tv_blood_o2, "field 'mTvBloodO2'", TextView.class);
    // The switch image is both assigned to a field and made clickable, following the same three
    // steps: find, cast, then register the debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    target.mLlBloodPressureHeartRate = Utils.findRequiredViewAsType(source, R.id.ll_blood_pressure_heart_rate, "field 'mLlBloodPressureHeartRate'", LinearLayout.class);
    target.mLlTemperatureBloodOxygen = Utils.findRequiredViewAsType(source, R.id.ll_temperature_blood_oxygen, "field 'mLlTemperatureBloodOxygen'", LinearLayout.class);
    target.mLlStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'mLlStep'", LinearLayout.class);
    target.mtvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'mtvStep'", TextView.class);
    target.mLlBloodSugar = Utils.findRequiredViewAsType(source, R.id.ll_blood_sugar, "field 'mLlBloodSugar'", LinearLayout.class);
    target.mtvBloodSugar = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar, "field 'mtvBloodSugar'", TextView.class);
    target.mIvBloodSugarUaArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_blood_sugar_ua_arrow1, "field 'mIvBloodSugarUaArrow1'", ImageView.class);
    target.mTvBloodSugarUaTab1 = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_ua_tab1, "field 'mTvBloodSugarUaTab1'", TextView.class);
    // The clickable area for each tab is the enclosing LinearLayout, not its text or arrow child.
    // A tap anywhere in the row therefore reports the LinearLayout's id to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_blood_sugar_ua_tab1, "field 'mLlBloodSugarUaTab1' and method 'onViewClicked'");
    target.mLlBloodSugarUaTab1 = Utils.castView(view, R.id.ll_blood_sugar_ua_tab1, "field 'mLlBloodSugarUaTab1'", LinearLayout.class);
    viewLlBloodSugarUaTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBloodSugarUaArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_blood_sugar_ua_arrow2, "field 'mIvBloodSugarUaArrow2'", ImageView.class);
    target.mTvBloodSugarUaTab2 = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_ua_tab2, "field 'mTvBloodSugarUaTab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_blood_sugar_ua_tab2, "field 'mLlBloodSugarUaTab2' and method 'onViewClicked'");
    target.mLlBloodSugarUaTab2 = Utils.castView(view, R.id.ll_blood_sugar_ua_tab2, "field 'mLlBloodSugarUaTab2'", LinearLayout.class);
    viewLlBloodSugarUaTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBloodSugarUaName = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_ua_name, "field 'mTvBloodSugarUaName'", TextView.class);
    target.mTvBloodSugarUaValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_ua_value, "field 'mTvBloodSugarUaValue'", TextView.class);
    target.mTvBloodSugarUaUnit = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_ua_unit, "field 'mTvBloodSugarUaUnit'", TextView.class);
    target.mLlBloodSugarUa = Utils.findRequiredViewAsType(source, R.id.ll_blood_sugar_ua, "field 'mLlBloodSugarUa'", LinearLayout.class);
    target.mIvBloodSugarFatArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_blood_sugar_fat_arrow1, "field 'mIvBloodSugarFatArrow1'", ImageView.class);
    target.mTvBloodSugarFatTab1 = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_tab1, "field 'mTvBloodSugarFatTab1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_blood_sugar_fat_tab1, "field 'mLlBloodSugarFatTab1' and method 'onViewClicked'");
    target.mLlBloodSugarFatTab1 = Utils.castView(view, R.id.ll_blood_sugar_fat_tab1, "field 'mLlBloodSugarFatTab1'", LinearLayout.class);
    viewLlBloodSugarFatTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBloodSugarFatArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_blood_sugar_fat_arrow2, "field 'mIvBloodSugarFatArrow2'", ImageView.class);
    target.mTvBloodSugarFatTab2 = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_tab2, "field 'mTvBloodSugarFatTab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_blood_sugar_fat_tab2, "field 'mLlBloodSugarFatTab2' and method 'onViewClicked'");
    target.mLlBloodSugarFatTab2 = Utils.castView(view, R.id.ll_blood_sugar_fat_tab2, "field 'mLlBloodSugarFatTab2'", LinearLayout.class);
    viewLlBloodSugarFatTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBloodSugarFatSugar = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_sugar, "field 'mTvBloodSugarFatSugar'", TextView.class);
    target.mTvBloodSugarFatSugarValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_sugar_value, "field 'mTvBloodSugarFatSugarValue'", TextView.class);
    target.mTvBloodSugarFatSugarUnit = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_sugar_unit, "field 'mTvBloodSugarFatSugarUnit'", TextView.class);
    target.mLlBloodSugarFatSugar = Utils.findRequiredViewAsType(source, R.id.ll_blood_sugar_fat_sugar, "field 'mLlBloodSugarFatSugar'", LinearLayout.class);
    target.mTvBloodSugarFatTc = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_tc, "field 'mTvBloodSugarFatTc'", TextView.class);
    target.mTvBloodSugarFatTg = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_tg, "field 'mTvBloodSugarFatTg'", TextView.class);
    target.mTvBloodSugarFatHdl = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_hdl, "field 'mTvBloodSugarFatHdl'", TextView.class);
    target.mTvBloodSugarFatLdl = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_ldl, "field 'mTvBloodSugarFatLdl'", TextView.class);
    target.mTvBloodSugarFatNonHdl = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_non_hdl, "field 'mTvBloodSugarFatNonHdl'", TextView.class);
    target.mTvBloodSugarFatTcHdl = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_tc_hdl, "field 'mTvBloodSugarFatTcHdl'", TextView.class);
    target.mTvBloodSugarFatLdlHdl = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_fat_ldl_hdl, "field 'mTvBloodSugarFatLdlHdl'", TextView.class);
    target.mLlBloodSugarFatFat = Utils.findRequiredViewAsType(source, R.id.ll_blood_sugar_fat_fat, "field 'mLlBloodSugarFatFat'", LinearLayout.class);
    target.mLlBloodSugarFat = Utils.findRequiredViewAsType(source, R.id.ll_blood_sugar_fat, "field 'mLlBloodSugarFat'", LinearLayout.class);
    // This field is checked only against ViewGroup, which is broader than the LinearLayout used
    // for the other containers, so the layout may use any ViewGroup subclass for this id.
    target.mLlBodyFat = Utils.findRequiredViewAsType(source, R.id.ll_body_fat, "field 'mLlBodyFat'", ViewGroup.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvBodyFat = Utils.findRequiredViewAsType(source, R.id.tv_body_fat, "field 'mTvBodyFat'", TextView.class);
    target.mTvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'mTvDeviceStatus'", TextView.class);
    target.mTvCarryStatus = Utils.findRequiredViewAsType(source, R.id.tv_carry_status, "field 'mTvCarryStatus'", TextView.class);
    target.mTvSpo2 = Utils.findRequiredViewAsType(source, R.id.tv_spo2, "field 'mTvSpo2'", TextView.class);
    target.mTvPR = Utils.findRequiredViewAsType(source, R.id.tv_PR, "field 'mTvPR'", TextView.class);
    target.mTvPi = Utils.findRequiredViewAsType(source, R.id.tv_pi, "field 'mTvPi'", TextView.class);
    target.mLlBloodOxygen = Utils.findRequiredViewAsType(source, R.id.ll_blood_oxygen, "field 'mLlBloodOxygen'", LinearLayout.class);
    target.mTvBreath = Utils.findRequiredViewAsType(source, R.id.tv_breath, "field 'mTvBreath'", TextView.class);
    target.mTvHr = Utils.findRequiredViewAsType(source, R.id.tv_hr, "field 'mTvHr'", TextView.class);
    target.mIvBed = Utils.findRequiredViewAsType(source, R.id.iv_bed, "field 'mIvBed'", ImageView.class);
    target.mLlSleepBlanket = Utils.findRequiredViewAsType(source, R.id.ll_sleep_blanket, "field 'mLlSleepBlanket'", LinearLayout.class);
    target.mTvLeftBp = Utils.findRequiredViewAsType(source, R.id.tv_left_bp, "field 'mTvLeftBp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_left_bp, "field 'mLlLeftBp' and method 'onViewClicked'");
    // The cast requires the layout to declare this id as RoundLinearLayout; a plain LinearLayout
    // here would fail the type check and stop the binding.
    target.mLlLeftBp = Utils.castView(view, R.id.ll_left_bp, "field 'mLlLeftBp'", RoundLinearLayout.class);
    viewLlLeftBp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRightBp = Utils.findRequiredViewAsType(source, R.id.tv_right_bp, "field 'mTvRightBp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right_bp, "field 'mLlRightBp' and method 'onViewClicked'");
    target.mLlRightBp = Utils.castView(view, R.id.ll_right_bp, "field 'mLlRightBp'", RoundLinearLayout.class);
    viewLlRightBp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBloodPressure = Utils.findRequiredViewAsType(source, R.id.ll_blood_pressure, "field 'mLlBloodPressure'", LinearLayout.class);
    target.mFlBackground = Utils.findRequiredViewAsType(source, R.id.fl_background, "field 'mFlBackground'", FrameLayout.class);
    // Only a click handler is bound for this id and no activity field is set, so the description
    // names only the method. The view is reachable afterwards only through viewTvDataSynchronous.
    view = Utils.findRequiredView(source, R.id.tv_data_synchronous, "method 'onViewClicked'");
    viewTvDataSynchronous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared first while the activity's fields are still
    // reached through the local.
    RealTimeDataActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise try to clear listeners through
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the activity keeps no references to views of a layout that
    // is being torn down. Any code that reads these fields after unbind sees null.
    target.mTvDeviceName = null;
    target.mTvDataRecord = null;
    target.mTvBloodPressure = null;
    target.mTvHeartRate = null;
    target.mTvTemperature = null;
    target.mTvBloodO2 = null;
    target.mIvSwitch = null;
    target.mLlAll = null;
    target.mLlBloodPressureHeartRate = null;
    target.mLlTemperatureBloodOxygen = null;
    target.mLlStep = null;
    target.mtvStep = null;
    target.mLlBloodSugar = null;
    target.mtvBloodSugar = null;
    target.mIvBloodSugarUaArrow1 = null;
    target.mTvBloodSugarUaTab1 = null;
    target.mLlBloodSugarUaTab1 = null;
    target.mIvBloodSugarUaArrow2 = null;
    target.mTvBloodSugarUaTab2 = null;
    target.mLlBloodSugarUaTab2 = null;
    target.mTvBloodSugarUaName = null;
    target.mTvBloodSugarUaValue = null;
    target.mTvBloodSugarUaUnit = null;
    target.mLlBloodSugarUa = null;
    target.mIvBloodSugarFatArrow1 = null;
    target.mTvBloodSugarFatTab1 = null;
    target.mLlBloodSugarFatTab1 = null;
    target.mIvBloodSugarFatArrow2 = null;
    target.mTvBloodSugarFatTab2 = null;
    target.mLlBloodSugarFatTab2 = null;
    target.mTvBloodSugarFatSugar = null;
    target.mTvBloodSugarFatSugarValue = null;
    target.mTvBloodSugarFatSugarUnit = null;
    target.mLlBloodSugarFatSugar = null;
    target.mTvBloodSugarFatTc = null;
    target.mTvBloodSugarFatTg = null;
    target.mTvBloodSugarFatHdl = null;
    target.mTvBloodSugarFatLdl = null;
    target.mTvBloodSugarFatNonHdl = null;
    target.mTvBloodSugarFatTcHdl = null;
    target.mTvBloodSugarFatLdlHdl = null;
    target.mLlBloodSugarFatFat = null;
    target.mLlBloodSugarFat = null;
    target.mLlBodyFat = null;
    target.mTvWeight = null;
    target.mTvBodyFat = null;
    target.mTvDeviceStatus = null;
    target.mTvCarryStatus = null;
    target.mTvSpo2 = null;
    target.mTvPR = null;
    target.mTvPi = null;
    target.mLlBloodOxygen = null;
    target.mTvBreath = null;
    target.mTvHr = null;
    target.mIvBed = null;
    target.mLlSleepBlanket = null;
    target.mTvLeftBp = null;
    target.mLlLeftBp = null;
    target.mTvRightBp = null;
    target.mLlRightBp = null;
    target.mLlBloodPressure = null;
    target.mFlBackground = null;

    // Each anonymous listener captures target, so removing it from the view breaks the link from
    // the view tree back to the activity. Each reference is then nulled so this binding holds no
    // views either.
    viewTvDeviceName.setOnClickListener(null);
    viewTvDeviceName = null;
    viewTvDataRecord.setOnClickListener(null);
    viewTvDataRecord = null;
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
    viewLlBloodSugarUaTab1.setOnClickListener(null);
    viewLlBloodSugarUaTab1 = null;
    viewLlBloodSugarUaTab2.setOnClickListener(null);
    viewLlBloodSugarUaTab2 = null;
    viewLlBloodSugarFatTab1.setOnClickListener(null);
    viewLlBloodSugarFatTab1 = null;
    viewLlBloodSugarFatTab2.setOnClickListener(null);
    viewLlBloodSugarFatTab2 = null;
    viewLlLeftBp.setOnClickListener(null);
    viewLlLeftBp = null;
    viewLlRightBp.setOnClickListener(null);
    viewLlRightBp = null;
    viewTvDataSynchronous.setOnClickListener(null);
    viewTvDataSynchronous = null;

    // Base fields are cleared last, the reverse of the constructor, where the base bound first.
    super.unbind();
  }
}
