/*
 * Binds TabReportFragment's RecyclerView from the given root on construction and nulls it in
 * unbind before the base binding unbinds. A second unbind throws IllegalStateException instead of
 * repeating the cleanup.
 */
package com.rallavan.xubiwatch.ui.report.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;

public class TabReportFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TabReportFragment target;

  public TabReportFragment_ViewBinding(TabReportFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if recycler_view is missing from the fragment's layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
