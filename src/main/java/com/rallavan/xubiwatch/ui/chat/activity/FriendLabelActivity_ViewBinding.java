/*
 * Binds FriendLabelActivity's header text, list and refresh layout to the inflated views, and
 * clears those fields on unbind. Each lookup throws if its id is missing or the view has another
 * type, and a second unbind throws instead of clearing again.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FriendLabelActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FriendLabelActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public FriendLabelActivity_ViewBinding(FriendLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendLabelActivity_ViewBinding(FriendLabelActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_friend, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDes = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
