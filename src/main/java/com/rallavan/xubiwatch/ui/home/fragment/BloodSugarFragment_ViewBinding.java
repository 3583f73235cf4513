/*
 * Connects BloodSugarFragment to its layout. The constructor looks up each annotated view in
 * source by id, stores it in the fragment's fields and routes clicks on the sl_blood_sugar card to
 * onViewClicked. unbind reverses this by nulling the fields and removing the click listener, so
 * neither side keeps the other reachable, and a binding can be released only once.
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

public class BloodSugarFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null in unbind, and null marks this binding as already released.
   */
  private BloodSugarFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View slBloodSugarView;

  public BloodSugarFragment_ViewBinding(final BloodSugarFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is absent or of the
    // wrong type, so the layout and the fields must match.
    target.mTvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'mTvConnectStatus'", TextView.class);
    target.mTvBloodSugarValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_value, "field 'mTvBloodSugarValue'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", MagicProgressCircle.class);
    target.mTvBloodSugarNum = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_num, "field 'mTvBloodSugarNum'", TextView.class);
    // The card is both a field and a click target, so it is found once and then cast separately
    // for the field.
    View view = Utils.findRequiredView(source, R.id.sl_blood_sugar, "field 'mSlBloodSugar' and method 'onViewClicked'");
    target.mSlBloodSugar = Utils.castView(view, R.id.sl_blood_sugar, "field 'mSlBloodSugar'", ShadowLayout.class);
    slBloodSugarView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks before forwarding to onViewClicked.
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
    BloodSugarFragment target = this.target;
    // A second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnectStatus = null;
    target.mTvBloodSugarValue = null;
    target.mProgressBar = null;
    target.mTvBloodSugarNum = null;
    target.mSlBloodSugar = null;
    target.mTvCreateTime = null;
    target.mTvTestStatus = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    slBloodSugarView.setOnClickListener(null);
    slBloodSugarView = null;

    // The base binding releases its own fields last.
    super.unbind();
  }
}
