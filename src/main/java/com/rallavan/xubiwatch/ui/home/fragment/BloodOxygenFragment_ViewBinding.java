/*
 * Binds views of a blood oxygen fragment's layout into that fragment's fields and wires three
 * clickable views to its onViewClicked, then undoes all of it in unbind. The constructor looks up
 * each view by id in the source view, with Utils reporting a missing one, and keeps the clickable
 * views so their listeners can be removed later. unbind clears the fields and listeners before
 * handing off to the base binding, and only the first call succeeds.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;

public class BloodOxygenFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private BloodOxygenFragment target;

  /**
   * The three clickable views are kept only so that unbind can remove their click listeners.
   */
  private View slO2View;

  private View slHeartRateView;

  private View slPiView;

  public BloodOxygenFragment_ViewBinding(final BloodOxygenFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'mTvConnectStatus'", TextView.class);
    target.mTvO2Num = Utils.findRequiredViewAsType(source, R.id.tv_o2_num, "field 'mTvO2Num'", TextView.class);
    target.mTvO2Value = Utils.findRequiredViewAsType(source, R.id.tv_o2_value, "field 'mTvO2Value'", TextView.class);
    target.mTvHeartRateNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_num, "field 'mTvHeartRateNum'", TextView.class);
    target.mTvHeartRateValue = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_value, "field 'mTvHeartRateValue'", TextView.class);
    target.mTvPiValue = Utils.findRequiredViewAsType(source, R.id.tv_pi_value, "field 'mTvPiValue'", TextView.class);
    target.mTvPiNum = Utils.findRequiredViewAsType(source, R.id.tv_pi_num, "field 'mTvPiNum'", TextView.class);
    View view;
    // Each listener is a DebouncingOnClickListener and passes along the clicked view, so
    // onViewClicked can tell the three apart by id.
    view = Utils.findRequiredView(source, R.id.sl_o2, "method 'onViewClicked'");
    slO2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_heart_rate, "method 'onViewClicked'");
    slHeartRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_pi, "method 'onViewClicked'");
    slPiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BloodOxygenFragment target = this.target;
    // Reading target and nulling it first makes a second unbind throw instead of touching fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnectStatus = null;
    target.mTvO2Num = null;
    target.mTvO2Value = null;
    target.mTvHeartRateNum = null;
    target.mTvHeartRateValue = null;
    target.mTvPiValue = null;
    target.mTvPiNum = null;

    slO2View.setOnClickListener(null);
    slO2View = null;
    slHeartRateView.setOnClickListener(null);
    slHeartRateView = null;
    slPiView.setOnClickListener(null);
    slPiView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
