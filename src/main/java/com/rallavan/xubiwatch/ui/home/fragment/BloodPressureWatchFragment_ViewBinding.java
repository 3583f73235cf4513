/*
 * Binds a BloodPressureWatchFragment to its layout. The constructor finds every required view by
 * id in source and stores it in the fragment's fields, binding the title view last. It also
 * attaches debounced click listeners to the three ShadowLayout panels, and each forwards to
 * target.onViewClicked. unbind must follow the constructor exactly once; it nulls every field the
 * constructor set, detaches the panel listeners and then calls the base unbind.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;
import com.lihang.ShadowLayout;

public class BloodPressureWatchFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and the first unbind; unbind checks it to reject a second
   * call.
   */
  private BloodPressureWatchFragment target;

  /**
   * Kept here because unbind must remove the panel listeners after the fragment's own references
   * are already cleared.
   */
  private View slHeartRateView;
  private View slLeftPressureView;
  private View slRightPressureView;

  public BloodPressureWatchFragment_ViewBinding(BloodPressureWatchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or wrong view class makes these lookups throw with the field named in the
    // message, so the layout must contain every id listed here.
    target.mTvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'mTvConnectStatus'", TextView.class);
    target.mTvHeartRateNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_num, "field 'mTvHeartRateNum'", TextView.class);
    target.mTvHeartRateValue = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_value, "field 'mTvHeartRateValue'", TextView.class);
    // Calling findRequiredView and then castView lets the same View both receive a listener and be
    // stored as a ShadowLayout.
    view = Utils.findRequiredView(source, R.id.sl_heart_rate, "field 'mSlHeartRate' and method 'onViewClicked'");
    target.mSlHeartRate = Utils.castView(view, R.id.sl_heart_rate, "field 'mSlHeartRate'", ShadowLayout.class);
    slHeartRateView = view;
    // All three panels share one handler, and onViewClicked distinguishes them by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLeftBpNum = Utils.findRequiredViewAsType(source, R.id.tv_left_bp_num, "field 'mTvLeftBpNum'", TextView.class);
    target.mTvLeftBpValue = Utils.findRequiredViewAsType(source, R.id.tv_left_bp_value, "field 'mTvLeftBpValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sl_left_pressure, "field 'mSlLeftPressure' and method 'onViewClicked'");
    target.mSlLeftPressure = Utils.castView(view, R.id.sl_left_pressure, "field 'mSlLeftPressure'", ShadowLayout.class);
    slLeftPressureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRightBpNum = Utils.findRequiredViewAsType(source, R.id.tv_right_bp_num, "field 'mTvRightBpNum'", TextView.class);
    target.mTvRightBpValue = Utils.findRequiredViewAsType(source, R.id.tv_right_bp_value, "field 'mTvRightBpValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sl_right_pressure, "field 'mSlRightPressure' and method 'onViewClicked'");
    target.mSlRightPressure = Utils.castView(view, R.id.sl_right_pressure, "field 'mSlRightPressure'", ShadowLayout.class);
    slRightPressureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLeftBpDiff = Utils.findRequiredViewAsType(source, R.id.tv_left_bp_diff, "field 'mTvLeftBpDiff'", TextView.class);
    target.mTvLeftBpDiffValue = Utils.findRequiredViewAsType(source, R.id.tv_left_bp_diff_value, "field 'mTvLeftBpDiffValue'", TextView.class);
    target.mTvRightBpDiff = Utils.findRequiredViewAsType(source, R.id.tv_right_bp_diff, "field 'mTvRightBpDiff'", TextView.class);
    target.mTvRightBpDiffValue = Utils.findRequiredViewAsType(source, R.id.tv_right_bp_diff_value, "field 'mTvRightBpDiffValue'", TextView.class);
    target.mTvSystolicDiff = Utils.findRequiredViewAsType(source, R.id.tv_systolic_diff, "field 'mTvSystolicDiff'", TextView.class);
    target.mTvDiastolicDiff = Utils.findRequiredViewAsType(source, R.id.tv_diastolic_diff, "field 'mTvDiastolicDiff'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    // onCreateViewLazy writes the title text into this field, so it must be bound along with the
    // panels.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTvTitleName'", TextView.class);
  }

  @Override
  public void unbind() {
    BloodPressureWatchFragment target = this.target;
    // Throws on a repeated unbind rather than clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnectStatus = null;
    target.mTvHeartRateNum = null;
    target.mTvHeartRateValue = null;
    target.mSlHeartRate = null;
    target.mTvLeftBpNum = null;
    target.mTvLeftBpValue = null;
    target.mSlLeftPressure = null;
    target.mTvRightBpNum = null;
    target.mTvRightBpValue = null;
    target.mSlRightPressure = null;
    target.mTvLeftBpDiff = null;
    target.mTvLeftBpDiffValue = null;
    target.mTvRightBpDiff = null;
    target.mTvRightBpDiffValue = null;
    target.mTvSystolicDiff = null;
    target.mTvDiastolicDiff = null;
    target.mTvCreateTime = null;
    target.mTvTitleName = null;

    // Clearing the listeners breaks the link from each panel to the fragment captured by its
    // anonymous listener.
    slHeartRateView.setOnClickListener(null);
    slHeartRateView = null;
    slLeftPressureView.setOnClickListener(null);
    slLeftPressureView = null;
    slRightPressureView.setOnClickListener(null);
    slRightPressureView = null;

    // The base class is unbound only after this subclass has cleared its own bindings.
    super.unbind();
  }
}
