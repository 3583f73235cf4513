/*
 * Binds five TextViews from source by id into BodyFatFragment's fields and nulls them again on
 * unbind, with no click handling. The nulled fields are what BodyFatFragment's null checks detect.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;

public class BodyFatFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BodyFatFragment target;

  public BodyFatFragment_ViewBinding(BodyFatFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or wrong view type makes each required lookup throw with the field name.
    target.mTvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'mTvConnectStatus'", TextView.class);
    target.mTvBloodPressureValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_value, "field 'mTvBloodPressureValue'", TextView.class);
    target.mTvBloodPressureNum = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_num, "field 'mTvBloodPressureNum'", TextView.class);
    target.mTvHeartRateValue = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_value, "field 'mTvHeartRateValue'", TextView.class);
    target.mTvHeartRateNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_num, "field 'mTvHeartRateNum'", TextView.class);
  }

  @Override
  public void unbind() {
    BodyFatFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, late responses in BodyFatFragment see null views and skip their updates.
    target.mTvConnectStatus = null;
    target.mTvBloodPressureValue = null;
    target.mTvBloodPressureNum = null;
    target.mTvHeartRateValue = null;
    target.mTvHeartRateNum = null;

    super.unbind();
  }
}
