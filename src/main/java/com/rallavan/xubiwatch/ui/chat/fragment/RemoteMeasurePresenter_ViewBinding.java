/*
 * Binds the views of a RemoteMeasurePresenter to a layout under a given root view, and later
 * clears them. The constructor looks up each view by resource id and stores it, cast to the
 * expected widget type, in a field of the target. unbind nulls those same fields and forgets the
 * target. Construction comes first, and unbind may run only once: a second call finds the target
 * already cleared and throws. No click listeners are attached here, so unbinding only drops
 * references.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;

/**
 * Implements Butter Knife's Unbinder so the owner can release every bound view through one unbind
 * call.
 */
public class RemoteMeasurePresenter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what marks the bindings as cleared.
   */
  private RemoteMeasurePresenter target;

  /**
   * Each lookup searches source for the id and throws, naming the field in the message, if the
   * view is missing or has the wrong type. The layout must therefore contain every id below. A
   * failure partway leaves the earlier fields already assigned.
   */
  public RemoteMeasurePresenter_ViewBinding(RemoteMeasurePresenter target, View source) {
    this.target = target;

    // Nine groups follow one pattern: two TextViews and a LinearLayout per group, with ids
    // numbered 1 through 9.
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.tv21 = Utils.findRequiredViewAsType(source, R.id.tv21, "field 'tv21'", TextView.class);
    target.tv22 = Utils.findRequiredViewAsType(source, R.id.tv22, "field 'tv22'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.tv31 = Utils.findRequiredViewAsType(source, R.id.tv31, "field 'tv31'", TextView.class);
    target.tv32 = Utils.findRequiredViewAsType(source, R.id.tv32, "field 'tv32'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.tv41 = Utils.findRequiredViewAsType(source, R.id.tv41, "field 'tv41'", TextView.class);
    target.tv42 = Utils.findRequiredViewAsType(source, R.id.tv42, "field 'tv42'", TextView.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.tv51 = Utils.findRequiredViewAsType(source, R.id.tv51, "field 'tv51'", TextView.class);
    target.tv52 = Utils.findRequiredViewAsType(source, R.id.tv52, "field 'tv52'", TextView.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
    target.tv61 = Utils.findRequiredViewAsType(source, R.id.tv61, "field 'tv61'", TextView.class);
    target.tv62 = Utils.findRequiredViewAsType(source, R.id.tv62, "field 'tv62'", TextView.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'll6'", LinearLayout.class);
    target.tv71 = Utils.findRequiredViewAsType(source, R.id.tv71, "field 'tv71'", TextView.class);
    target.tv72 = Utils.findRequiredViewAsType(source, R.id.tv72, "field 'tv72'", TextView.class);
    target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll7, "field 'll7'", LinearLayout.class);
    target.tv81 = Utils.findRequiredViewAsType(source, R.id.tv81, "field 'tv81'", TextView.class);
    target.tv82 = Utils.findRequiredViewAsType(source, R.id.tv82, "field 'tv82'", TextView.class);
    target.ll8 = Utils.findRequiredViewAsType(source, R.id.ll8, "field 'll8'", LinearLayout.class);
    target.tv91 = Utils.findRequiredViewAsType(source, R.id.tv91, "field 'tv91'", TextView.class);
    target.tv92 = Utils.findRequiredViewAsType(source, R.id.tv92, "field 'tv92'", TextView.class);
    target.ll9 = Utils.findRequiredViewAsType(source, R.id.ll9, "field 'll9'", LinearLayout.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.tvSurveyRecord = Utils.findRequiredViewAsType(source, R.id.tv_survey_record, "field 'tvSurveyRecord'", TextView.class);
    target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.mTvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'mTvDeviceStatus'", TextView.class);
    // Bound as ViewGroup rather than a specific layout class, so the layout may use any container
    // type for this id.
    target.llBloodPressure = Utils.findRequiredViewAsType(source, R.id.ll_blood_pressure, "field 'llBloodPressure'", ViewGroup.class);
    // The field name and the resource id differ in form here, so renaming either one means
    // updating this line and the matching line in unbind.
    target.tvAmbulatoryBloodPressureMeasurement = Utils.findRequiredViewAsType(source, R.id.ambulatoryBloodPressureMeasurement, "field 'tvAmbulatoryBloodPressureMeasurement'", TextView.class);
  }

  /**
   * Call once the view hierarchy is no longer needed, so the presenter stops holding references to
   * those views.
   */
  @Override
  public void unbind() {
    RemoteMeasurePresenter target = this.target;
    // Guards against a second call: target is already null then, so the call throws instead of
    // silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means this binding no longer references the presenter once unbind
    // returns.
    this.target = null;

    // Nulls every field set in the constructor, in the same order; a field added there needs a
    // matching line here.
    target.tv11 = null;
    target.tv12 = null;
    target.ll1 = null;
    target.tv21 = null;
    target.tv22 = null;
    target.ll2 = null;
    target.tv31 = null;
    target.tv32 = null;
    target.ll3 = null;
    target.tv41 = null;
    target.tv42 = null;
    target.ll4 = null;
    target.tv51 = null;
    target.tv52 = null;
    target.ll5 = null;
    target.tv61 = null;
    target.tv62 = null;
    target.ll6 = null;
    target.tv71 = null;
    target.tv72 = null;
    target.ll7 = null;
    target.tv81 = null;
    target.tv82 = null;
    target.ll8 = null;
    target.tv91 = null;
    target.tv92 = null;
    target.ll9 = null;
    target.ivSwitch = null;
    target.tvSurveyRecord = null;
    target.rlSwitch = null;
    target.ivIcon = null;
    target.mTvDeviceStatus = null;
    target.llBloodPressure = null;
    target.tvAmbulatoryBloodPressureMeasurement = null;
  }
}
