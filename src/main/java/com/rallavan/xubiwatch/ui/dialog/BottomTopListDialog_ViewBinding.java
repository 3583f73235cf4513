/*
 * Binds the list dialog's four view fields from its inflated layout, and routes tvBottom clicks to
 * onViewClicked through a debouncing listener that ignores rapid repeat clicks. Each findRequired
 * call throws if its id is missing from source. unbind nulls every bound field and detaches the
 * listener.
 */
package com.rallavan.xubiwatch.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;

public class BottomTopListDialog_ViewBinding implements Unbinder {
  private BottomTopListDialog target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View tvBottomView;

  @UiThread
  public BottomTopListDialog_ViewBinding(BottomTopListDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", RoundTextView.class);
    target.mRvListData = Utils.findRequiredViewAsType(source, R.id.rvListData, "field 'mRvListData'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvBottom, "field 'mTvBottom' and method 'onViewClicked'");
    target.mTvBottom = Utils.castView(view, R.id.tvBottom, "field 'mTvBottom'", RoundTextView.class);
    tvBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLineBtn = Utils.findRequiredView(source, R.id.vLineBtn, "field 'mLineBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomTopListDialog target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvListData = null;
    target.mTvBottom = null;
    target.mLineBtn = null;

    tvBottomView.setOnClickListener(null);
    tvBottomView = null;
  }
}
