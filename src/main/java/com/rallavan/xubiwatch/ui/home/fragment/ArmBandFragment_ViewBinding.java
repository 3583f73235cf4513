/*
 * Connects the arm band fragment to its layout. The constructor looks up each required view by id
 * and assigns it to a field on the fragment. It also wires seven clickable views to the fragment's
 * single onViewClicked handler. unbind reverses all of this, clearing every field and listener,
 * and can succeed only once per instance. The base binding class binds and clears its own views
 * through the super calls at the start of the constructor and the end of unbind.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;
import com.lihang.ShadowLayout;

public class ArmBandFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment until unbind runs. A null value afterwards marks the binding as already
   * cleared.
   */
  private ArmBandFragment target;

  /**
   * Each clicked view is also kept here, apart from the fragment's fields, so unbind can still
   * remove its listener after those fields are nulled. ll_sit has no fragment field at all, so its
   * saved reference is the only one.
   */
  private View viewSlBloodPressure;

  private View viewSlHeartRate;

  private View viewSlTemperature;

  private View viewSlBloodO2;

  private View viewLlSleep;

  private View viewLlStep;

  private View viewLlSit;

  @UiThread
  public ArmBandFragment_ViewBinding(ArmBandFragment target, View source) {
    // The base binding runs first, so its views are bound before the ones below.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has
    // another type. The error message carries the quoted field name, so the layout and the field
    // declarations must agree.
    target.mTvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'mTvDeviceModel'", TextView.class);
    target.mTvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'mTvConnectStatus'", TextView.class);
    target.mTvCarryStatus = Utils.findRequiredViewAsType(source, R.id.tv_carry_status, "field 'mTvCarryStatus'", TextView.class);
    target.mIvBatteryIcon = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon, "field 'mIvBatteryIcon'", ImageView.class);
    target.mTvBatteryNum = Utils.findRequiredViewAsType(source, R.id.tv_battery_num, "field 'mTvBatteryNum'", TextView.class);
    target.mTvBloodPressureNum = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_num, "field 'mTvBloodPressureNum'", TextView.class);
    target.mTvBloodPressureValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_value, "field 'mTvBloodPressureValue'", TextView.class);
    target.mTvHeartRateNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_num, "field 'mTvHeartRateNum'", TextView.class);
    target.mTvHeartRateValue = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_value, "field 'mTvHeartRateValue'", TextView.class);
    target.mTvTemperatureNum = Utils.findRequiredViewAsType(source, R.id.tv_temperature_num, "field 'mTvTemperatureNum'", TextView.class);
    target.mTvTemperatureValue = Utils.findRequiredViewAsType(source, R.id.tv_temperature_value, "field 'mTvTemperatureValue'", TextView.class);
    target.mTvBloodO2Num = Utils.findRequiredViewAsType(source, R.id.tv_blood_o2_num, "field 'mTvBloodO2Num'", TextView.class);
    target.mTvBloodO2Value = Utils.findRequiredViewAsType(source, R.id.tv_blood_o2_value, "field 'mTvBloodO2Value'", TextView.class);
    target.mTvDeepSleep = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep, "field 'mTvDeepSleep'", TextView.class);
    target.mTvLightSleep = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep, "field 'mTvLightSleep'", TextView.class);
    target.mTvWakeUp = Utils.findRequiredViewAsType(source, R.id.tv_wake_up, "field 'mTvWakeUp'", TextView.class);
    target.mTvStepNum = Utils.findRequiredViewAsType(source, R.id.tv_step_num, "field 'mTvStepNum'", TextView.class);
    target.mTvCalorieNum = Utils.findRequiredViewAsType(source, R.id.tv_calorie_num, "field 'mTvCalorieNum'", TextView.class);
    target.mTvKilometreNum = Utils.findRequiredViewAsType(source, R.id.tv_kilometre_num, "field 'mTvKilometreNum'", TextView.class);
    View view;
    // Lookup and cast are separate steps here so the same View can both fill the typed field and
    // receive a click listener.
    view = Utils.findRequiredView(source, R.id.sl_blood_pressure, "field 'mSlBloodPressure' and method 'onViewClicked'");
    target.mSlBloodPressure = Utils.castView(view, R.id.sl_blood_pressure, "field 'mSlBloodPressure'", ShadowLayout.class);
    viewSlBloodPressure = view;
    // All seven listeners pass the clicked view to the same onViewClicked method, which receives
    // it as p0. The debouncing base listener drops clicks that arrive too soon after an accepted
    // one, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_heart_rate, "field 'mSlHeartRate' and method 'onViewClicked'");
    target.mSlHeartRate = Utils.castView(view, R.id.sl_heart_rate, "field 'mSlHeartRate'", ShadowLayout.class);
    viewSlHeartRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_temperature, "field 'mSlTemperature' and method 'onViewClicked'");
    target.mSlTemperature = Utils.castView(view, R.id.sl_temperature, "field 'mSlTemperature'", ShadowLayout.class);
    viewSlTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_blood_o2, "field 'mSlBloodO2' and method 'onViewClicked'");
    target.mSlBloodO2 = Utils.castView(view, R.id.sl_blood_o2, "field 'mSlBloodO2'", ShadowLayout.class);
    viewSlBloodO2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sleep, "field 'mLlSleep' and method 'onViewClicked'");
    target.mLlSleep = Utils.castView(view, R.id.ll_sleep, "field 'mLlSleep'", RoundLinearLayout.class);
    viewLlSleep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_step, "field 'mLlStep' and method 'onViewClicked'");
    target.mLlStep = Utils.castView(view, R.id.ll_step, "field 'mLlStep'", RoundLinearLayout.class);
    viewLlStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSleepValue = Utils.findRequiredViewAsType(source, R.id.tv_sleep_value, "field 'mTvSleepValue'", TextView.class);
    target.mTvStepValue = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'mTvStepValue'", TextView.class);
    target.mTvSitNum = Utils.findRequiredViewAsType(source, R.id.tv_sit_num, "field 'mTvSitNum'", TextView.class);
    target.mLlSitTip = Utils.findRequiredViewAsType(source, R.id.ll_sit_tip, "field 'mLlSitTip'", LinearLayout.class);
    // ll_sit is looked up only to attach a click listener. No field on the fragment stores it.
    view = Utils.findRequiredView(source, R.id.ll_sit, "method 'onViewClicked'");
    viewLlSit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the field be nulled before the clearing begins. A second
    // call then finds null and throws instead of clearing twice.
    ArmBandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment keeps no references to views once unbound.
    target.mTvDeviceModel = null;
    target.mTvConnectStatus = null;
    target.mTvCarryStatus = null;
    target.mIvBatteryIcon = null;
    target.mTvBatteryNum = null;
    target.mTvBloodPressureNum = null;
    target.mTvBloodPressureValue = null;
    target.mTvHeartRateNum = null;
    target.mTvHeartRateValue = null;
    target.mTvTemperatureNum = null;
    target.mTvTemperatureValue = null;
    target.mTvBloodO2Num = null;
    target.mTvBloodO2Value = null;
    target.mTvDeepSleep = null;
    target.mTvLightSleep = null;
    target.mTvWakeUp = null;
    target.mTvStepNum = null;
    target.mTvCalorieNum = null;
    target.mTvKilometreNum = null;
    target.mSlBloodPressure = null;
    target.mSlHeartRate = null;
    target.mSlTemperature = null;
    target.mSlBloodO2 = null;
    target.mLlSleep = null;
    target.mLlStep = null;
    target.mTvSleepValue = null;
    target.mTvStepValue = null;
    target.mTvSitNum = null;
    target.mLlSitTip = null;

    // Listeners are removed from the saved views so those views no longer reach the fragment
    // through the click handlers.
    viewSlBloodPressure.setOnClickListener(null);
    viewSlBloodPressure = null;
    viewSlHeartRate.setOnClickListener(null);
    viewSlHeartRate = null;
    viewSlTemperature.setOnClickListener(null);
    viewSlTemperature = null;
    viewSlBloodO2.setOnClickListener(null);
    viewSlBloodO2 = null;
    viewLlSleep.setOnClickListener(null);
    viewLlSleep = null;
    viewLlStep.setOnClickListener(null);
    viewLlStep = null;
    viewLlSit.setOnClickListener(null);
    viewLlSit = null;

    // The base binding is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
