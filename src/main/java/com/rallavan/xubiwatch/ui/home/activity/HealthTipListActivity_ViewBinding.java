/*
 * Assigns HealthTipListActivity's recycler_view and refresh_layout views to its fields from a root
 * view, after the base binding has run, and sets them back to null on unbind.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HealthTipListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HealthTipListActivity target;

  public HealthTipListActivity_ViewBinding(HealthTipListActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HealthTipListActivity_ViewBinding(HealthTipListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a bad
    // layout fails here at binding time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HealthTipListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // The subclass fields are cleared before the base binding releases its own.
    super.unbind();
  }
}
