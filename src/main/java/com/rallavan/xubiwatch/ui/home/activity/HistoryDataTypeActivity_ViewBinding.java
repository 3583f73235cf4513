/*
 * Assigns HistoryDataTypeActivity's frame_layout view to mFrameLayout from a root view, after the
 * base binding has run, and sets it back to null on unbind.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class HistoryDataTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HistoryDataTypeActivity target;

  public HistoryDataTypeActivity_ViewBinding(HistoryDataTypeActivity target) {
    // The window's decor view serves as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryDataTypeActivity_ViewBinding(HistoryDataTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if frame_layout is missing or is not a FrameLayout.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HistoryDataTypeActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;

    super.unbind();
  }
}
