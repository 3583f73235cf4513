/*
 * Connects WarningSetActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and routes taps on tv_cancel and tv_sure to onViewClicked
 * through debouncing listeners. unbind reverses this, nulling the fields and detaching the
 * listeners, and can succeed only once per instance.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.rallavan.xubiwatch.widget.SwitchView;

public class WarningSetActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private WarningSetActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View viewTvCancel;

  private View viewTvSure;

  /**
   * Uses the window's decor view as the search root, so the lookups see whatever content the
   * activity has set at that point.
   */
  public WarningSetActivity_ViewBinding(WarningSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarningSetActivity_ViewBinding(final WarningSetActivity target, View source) {
    // The base binding runs first, before this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is of another type, and puts the
    // quoted field name in the message.
    target.mEtSystolicMin = Utils.findRequiredViewAsType(source, R.id.et_systolic_min, "field 'mEtSystolicMin'", EditText.class);
    target.mEtSystolicMax = Utils.findRequiredViewAsType(source, R.id.et_systolic_max, "field 'mEtSystolicMax'", EditText.class);
    target.mEtDiastolicMin = Utils.findRequiredViewAsType(source, R.id.et_diastolic_min, "field 'mEtDiastolicMin'", EditText.class);
    target.mEtDiastolicMax = Utils.findRequiredViewAsType(source, R.id.et_diastolic_max, "field 'mEtDiastolicMax'", EditText.class);
    target.mEtHeartRateMin = Utils.findRequiredViewAsType(source, R.id.et_heart_rate_min, "field 'mEtHeartRateMin'", EditText.class);
    target.mEtHeartRateMax = Utils.findRequiredViewAsType(source, R.id.et_heart_rate_max, "field 'mEtHeartRateMax'", EditText.class);
    target.mEtTemperatureMin = Utils.findRequiredViewAsType(source, R.id.et_temperature_min, "field 'mEtTemperatureMin'", EditText.class);
    target.mEtTemperatureMax = Utils.findRequiredViewAsType(source, R.id.et_temperature_max, "field 'mEtTemperatureMax'", EditText.class);
    target.mEtBloodOxygenMin = Utils.findRequiredViewAsType(source, R.id.et_blood_oxygen_min, "field 'mEtBloodOxygenMin'", EditText.class);
    target.mEtBloodOxygenMax = Utils.findRequiredViewAsType(source, R.id.et_blood_oxygen_max, "field 'mEtBloodOxygenMax'", EditText.class);
    target.mSwitchVibrate = Utils.findRequiredViewAsType(source, R.id.switch_vibrate, "field 'mSwitchVibrate'", SwitchView.class);
    target.mSwitchMute = Utils.findRequiredViewAsType(source, R.id.switch_mute, "field 'mSwitchMute'", SwitchView.class);
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    // Both buttons share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WarningSetActivity target = this.target;
    // Reads and clears target first, so a second call throws instead of nulling fields on a
    // binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSystolicMin = null;
    target.mEtSystolicMax = null;
    target.mEtDiastolicMin = null;
    target.mEtDiastolicMax = null;
    target.mEtHeartRateMin = null;
    target.mEtHeartRateMax = null;
    target.mEtTemperatureMin = null;
    target.mEtTemperatureMax = null;
    target.mEtBloodOxygenMin = null;
    target.mEtBloodOxygenMax = null;
    target.mSwitchVibrate = null;
    target.mSwitchMute = null;
    target.mLlAll = null;

    // The listeners are removed so the buttons no longer hold references back to the activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
