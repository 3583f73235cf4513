/*
 * Extends the base fragment binding to attach a RemoteMeasurementFragment's views and click
 * handlers, and later to detach them. The constructor first lets the superclass bind its own
 * fields, then looks up each view by id and stores widgets in fields of the fragment. Clicks on
 * seven views are routed to the fragment's single onClick, which receives the clicked view. Those
 * clickable views are also kept in private fields, so unbind can remove their listeners before
 * nulling them and finally hand off to the superclass. A second unbind throws.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;

public class RemoteMeasurementFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; a repeated unbind checks this and throws.
   */
  private RemoteMeasurementFragment target;

  /**
   * References to the seven clickable views, kept even for views the fragment has no field for, so
   * unbind can detach their listeners.
   */
  private View mTvDeviceNameView;

  private View mIvSwitchView;

  private View mLlLeftBpView;

  private View mLlRightBpView;

  private View mIvDeviceIconView;

  private View mTvSurveyRecordView;

  private View mAmbulatoryBloodPressureMeasurementView;

  public RemoteMeasurementFragment_ViewBinding(final RemoteMeasurementFragment target, View source) {
    // The superclass binds first, so its fields are ready before any field or listener set here.
    super(target, source);

    this.target = target;

    View view;
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rlRootView, "field 'rlRootView'", ViewGroup.class);
    // Splitting findRequiredView from castView lets the same view be stored as a field and also
    // given a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName' and method 'onClick'");
    target.mTvDeviceName = Utils.castView(view, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    mTvDeviceNameView = view;
    // Every listener forwards to the same onClick, so the fragment must tell the sources apart by
    // the passed view. The debouncing wrapper ignores further clicks until the main thread has
    // handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'mTvDeviceStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onClick'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    mIvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as ViewGroup, so any container type in the layout works for this id.
    target.mRlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'mRlSwitch'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_left_bp, "field 'llLeftBp' and method 'onClick'");
    target.llLeftBp = Utils.castView(view, R.id.ll_left_bp, "field 'llLeftBp'", RoundLinearLayout.class);
    mLlLeftBpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_bp, "field 'llRightBp' and method 'onClick'");
    target.llRightBp = Utils.castView(view, R.id.ll_right_bp, "field 'llRightBp'", RoundLinearLayout.class);
    mLlRightBpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLeftBp = Utils.findRequiredViewAsType(source, R.id.tv_left_bp, "field 'mTvLeftBp'", TextView.class);
    target.mTvRightBp = Utils.findRequiredViewAsType(source, R.id.tv_right_bp, "field 'mTvRightBp'", TextView.class);
    // These three views only get click handling and have no field in the fragment. Their ids must
    // still exist in the layout, or binding fails.
    view = Utils.findRequiredView(source, R.id.iv_device_icon, "method 'onClick'");
    mIvDeviceIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_survey_record, "method 'onClick'");
    mTvSurveyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ambulatoryBloodPressureMeasurement, "method 'onClick'");
    mAmbulatoryBloodPressureMeasurementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: fields first, then listeners, then the superclass.
   */
  @Override
  public void unbind() {
    RemoteMeasurementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootView = null;
    target.mTvDeviceName = null;
    target.mTvDeviceStatus = null;
    target.mIvSwitch = null;
    target.mRlSwitch = null;
    target.llLeftBp = null;
    target.llRightBp = null;
    target.mTvLeftBp = null;
    target.mTvRightBp = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous class, which captures target.
    mTvDeviceNameView.setOnClickListener(null);
    mTvDeviceNameView = null;
    mIvSwitchView.setOnClickListener(null);
    mIvSwitchView = null;
    mLlLeftBpView.setOnClickListener(null);
    mLlLeftBpView = null;
    mLlRightBpView.setOnClickListener(null);
    mLlRightBpView = null;
    mIvDeviceIconView.setOnClickListener(null);
    mIvDeviceIconView = null;
    mTvSurveyRecordView.setOnClickListener(null);
    mTvSurveyRecordView = null;
    mAmbulatoryBloodPressureMeasurementView.setOnClickListener(null);
    mAmbulatoryBloodPressureMeasurementView = null;

    // The superclass is released last, mirroring the constructor's order in reverse.
    super.unbind();
  }
}
