/*
 * Connects BloodFatFragment to its inflated layout. The constructor looks up each required
 * TextView by id, stores it in the matching fragment field, and attaches a click listener on the
 * summary card that forwards to onViewClicked. unbind reverses this: it nulls every field and
 * removes the listener before the base class unbinds, and a second call throws.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;

public class BloodFatFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private BloodFatFragment target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View slBloodFatView;

  public BloodFatFragment_ViewBinding(final BloodFatFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted text names the field in the error.
    target.mTvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'mTvConnectStatus'", TextView.class);
    target.mTvBloodFatValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat_value, "field 'mTvBloodFatValue'", TextView.class);
    target.mTvTc = Utils.findRequiredViewAsType(source, R.id.tv_tc, "field 'mTvTc'", TextView.class);
    target.mTvTg = Utils.findRequiredViewAsType(source, R.id.tv_tg, "field 'mTvTg'", TextView.class);
    target.mTvHdl = Utils.findRequiredViewAsType(source, R.id.tv_hdl, "field 'mTvHdl'", TextView.class);
    target.mTvLdl = Utils.findRequiredViewAsType(source, R.id.tv_ldl, "field 'mTvLdl'", TextView.class);
    target.mTvNonHdl = Utils.findRequiredViewAsType(source, R.id.tv_non_hdl, "field 'mTvNonHdl'", TextView.class);
    target.mTvTcHdl = Utils.findRequiredViewAsType(source, R.id.tv_tc_hdl, "field 'mTvTcHdl'", TextView.class);
    target.mTvLdlHdl = Utils.findRequiredViewAsType(source, R.id.tv_ldl_hdl, "field 'mTvLdlHdl'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvTestStatus = Utils.findRequiredViewAsType(source, R.id.tv_test_status, "field 'mTvTestStatus'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.sl_blood_fat, "method 'onViewClicked'");
    slBloodFatView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, on top of the
    // fragment's own BtnClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BloodFatFragment target = this.target;
    // Turns a repeated unbind into an immediate error instead of a null dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnectStatus = null;
    target.mTvBloodFatValue = null;
    target.mTvTc = null;
    target.mTvTg = null;
    target.mTvHdl = null;
    target.mTvLdl = null;
    target.mTvNonHdl = null;
    target.mTvTcHdl = null;
    target.mTvLdlHdl = null;
    target.mTvCreateTime = null;
    target.mTvTestStatus = null;

    slBloodFatView.setOnClickListener(null);
    slBloodFatView = null;

    // The superclass releases its own bindings last, after this class has cleared its fields.
    super.unbind();
  }
}
