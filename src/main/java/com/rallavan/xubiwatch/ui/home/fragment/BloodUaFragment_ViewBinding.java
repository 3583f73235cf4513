/*
 * Connects BloodUaFragment to its layout. The constructor finds each annotated view in source by
 * id, assigns it to the fragment's fields and forwards clicks on the sl_blood_ua card to
 * onViewClicked. unbind nulls those fields and the listener so views and fragment stop referencing
 * each other, and it may run only once.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;
import com.rallavan.xubiwatch.widget.progressbar.MagicProgressCircle;
import com.lihang.ShadowLayout;

public class BloodUaFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null in unbind, and that null is what makes a second unbind fail.
   */
  private BloodUaFragment target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View slBloodUaView;

  public BloodUaFragment_ViewBinding(final BloodUaFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws with the field name if the id is missing or the view has another
    // type.
    target.mTvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'mTvConnectStatus'", TextView.class);
    target.mTvBloodUaValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_ua_value, "field 'mTvBloodUaValue'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", MagicProgressCircle.class);
    target.mTvBloodUaNum = Utils.findRequiredViewAsType(source, R.id.tv_blood_ua_num, "field 'mTvBloodUaNum'", TextView.class);
    // The card view serves as both field and click source, so it is looked up once and then cast.
    View view = Utils.findRequiredView(source, R.id.sl_blood_ua, "field 'mSlBloodUa' and method 'onViewClicked'");
    target.mSlBloodUa = Utils.castView(view, R.id.sl_blood_ua, "field 'mSlBloodUa'", ShadowLayout.class);
    slBloodUaView = view;
    // Repeat clicks arriving in quick succession are collapsed by DebouncingOnClickListener before
    // reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvTestStatus = Utils.findRequiredViewAsType(source, R.id.tv_test_status, "field 'mTvTestStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    BloodUaFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnectStatus = null;
    target.mTvBloodUaValue = null;
    target.mProgressBar = null;
    target.mTvBloodUaNum = null;
    target.mSlBloodUa = null;
    target.mTvCreateTime = null;
    target.mTvTestStatus = null;

    // Detaching the listener releases the anonymous class's reference to the fragment.
    slBloodUaView.setOnClickListener(null);
    slBloodUaView = null;

    // The base binding's own fields are released last.
    super.unbind();
  }
}
