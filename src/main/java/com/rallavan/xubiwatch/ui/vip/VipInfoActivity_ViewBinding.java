/*
 * Binds eight views of the VIP info layout to VipInfoActivity and sends recharge button clicks to
 * onViewClicked. unbind clears every bound field and removes the click listener. A second unbind
 * call throws.
 */
package com.rallavan.xubiwatch.ui.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class VipInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VipInfoActivity target;
  private View view;

  public VipInfoActivity_ViewBinding(VipInfoActivity target) {
    // Without a source view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VipInfoActivity_ViewBinding(VipInfoActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view is not of the
    // requested type.
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvCardUnit = Utils.findRequiredViewAsType(source, R.id.tv_card_unit, "field 'mTvCardUnit'", TextView.class);
    // The divider is taken as a plain View, so no type check is made for it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvVipNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'mTvVipNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    // The recharge view is looked up once and then cast, because the same instance is kept as the
    // field and as the click target.
    target.mTvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", RoundTextView.class);
    // The view is kept only so unbind can remove its listener.
    this.view = view;
    // The debouncing listener drops clicks that come in close succession, before the activity's
    // own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipInfoActivity target = this.target;
    // A null target means the bindings were already cleared, so calling unbind twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvCardUnit = null;
    target.mLine = null;
    target.mTvVipNum = null;
    target.mTvTime = null;
    target.mTvTip = null;
    target.mTvRecharge = null;

    // Clearing the listener breaks the link from the button back to the activity.
    this.view.setOnClickListener(null);
    this.view = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
