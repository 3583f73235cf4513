/*
 * Binds the activation screen's two input fields and confirm button to VipActiveActivity and
 * routes confirm clicks to onViewClicked. unbind reverses this, and a second unbind call throws.
 */
package com.rallavan.xubiwatch.ui.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class VipActiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VipActiveActivity target;
  private View view;

  public VipActiveActivity_ViewBinding(VipActiveActivity target) {
    // With no source view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public VipActiveActivity_ViewBinding(VipActiveActivity target, View source) {
    super(target, source);
    this.target = target;

    // These lookups throw, naming the field, if the id is missing or the view has the wrong type,
    // so a layout mismatch fails at bind time.
    target.mEtVipNum = Utils.findRequiredViewAsType(source, R.id.et_vip_num, "field 'mEtVipNum'", EditText.class);
    target.mEtActiveCode = Utils.findRequiredViewAsType(source, R.id.et_active_code, "field 'mEtActiveCode'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    // The button is kept so that unbind can remove its click listener.
    this.view = view;
    // The debouncing listener drops clicks that come too close together, before the activity's own
    // double-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipActiveActivity target = this.target;
    // A cleared target means unbind already ran, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtVipNum = null;
    target.mEtActiveCode = null;
    target.mTvSure = null;

    // Removing the listener stops the button from calling back into a released activity.
    this.view.setOnClickListener(null);
    this.view = null;

    // The base class is unbound last, after this class's own fields.
    super.unbind();
  }
}
