package com.rallavan.xubiwatch.ui.chat.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class FriendAcceptInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FriendAcceptInfoActivity target;

  private View viewRtvBtn;

  private View viewRtvRefuse;

  @UiThread
  public FriendAcceptInfoActivity_ViewBinding(FriendAcceptInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendAcceptInfoActivity_ViewBinding(final FriendAcceptInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLlUserHead = Utils.findRequiredViewAsType(source, R.id.ll_user_head, "field 'mLlUserHead'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.rtv_btn, "method 'onViewClicked'");
    viewRtvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_refuse, "method 'onViewClicked'");
    viewRtvRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendAcceptInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlUserHead = null;

    viewRtvBtn.setOnClickListener(null);
    viewRtvBtn = null;
    viewRtvRefuse.setOnClickListener(null);
    viewRtvRefuse = null;

    super.unbind();
  }
}
