/*
 * Fills LoginActivity's bound view fields from a source view by id, and connects the four tappable
 * views to its onViewClicked() handler. Each lookup fails at once if a required view is missing or
 * has the wrong type, so a layout change shows up when the screen opens rather than at the first
 * click. The clickable views are also held here so that unbind() can detach their listeners.
 * unbind() nulls every field it set, and it can succeed only once.
 */
package com.rallavan.xubiwatch.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundFrameLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.rallavan.xubiwatch.widget.VerifyCodeButton;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind(). A null value marks the binding as already
   * released.
   */
  private LoginActivity target;

  /**
   * References to the clickable views. They are kept only so unbind() can remove their listeners
   * after the target's fields are nulled.
   */
  private View tvLoginView;

  private View llLoginView;

  private View llRegisterView;

  private View ivCheckboxView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source given, the whole activity window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing or the
    // view has the wrong type.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // For views that are both fields and click targets, the view is found once, cast into the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the tapped view, whose
    // id onViewClicked() switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'mTvLoginName'", TextView.class);
    target.mFlLoginPoint = Utils.findRequiredViewAsType(source, R.id.fl_login_point, "field 'mFlLoginPoint'", RoundFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'mLlLogin' and method 'onViewClicked'");
    target.mLlLogin = Utils.castView(view, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvRegisterName = Utils.findRequiredViewAsType(source, R.id.tv_register_name, "field 'mTvRegisterName'", TextView.class);
    target.mFlRegisterPoint = Utils.findRequiredViewAsType(source, R.id.fl_register_point, "field 'mFlRegisterPoint'", RoundFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_register, "field 'mLlRegister' and method 'onViewClicked'");
    target.mLlRegister = Utils.castView(view, R.id.ll_register, "field 'mLlRegister'", LinearLayout.class);
    llRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mTvSendVerify = Utils.findRequiredViewAsType(source, R.id.tv_send_verify, "field 'mTvSendVerify'", VerifyCodeButton.class);
    view = Utils.findRequiredView(source, R.id.iv_checkbox, "field 'mIvCheckbox' and method 'onViewClicked'");
    target.mIvCheckbox = Utils.castView(view, R.id.iv_checkbox, "field 'mIvCheckbox'", ImageView.class);
    ivCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlRemeberPwd = Utils.findRequiredViewAsType(source, R.id.ll_remeber_pwd, "field 'mLlRemeberPwd'", LinearLayout.class);
    target.mLlVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLlVerifyCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws instead of silently nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtPassword = null;
    target.mTvLogin = null;
    target.mTvLoginName = null;
    target.mFlLoginPoint = null;
    target.mLlLogin = null;
    target.mTvRegisterName = null;
    target.mFlRegisterPoint = null;
    target.mLlRegister = null;
    target.mEtVerifyCode = null;
    target.mTvSendVerify = null;
    target.mIvCheckbox = null;
    target.mLlRemeberPwd = null;
    target.mLlVerifyCode = null;

    // Listeners are removed so the views no longer reference the released activity through their
    // anonymous listeners.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
    llRegisterView.setOnClickListener(null);
    llRegisterView = null;
    ivCheckboxView.setOnClickListener(null);
    ivCheckboxView = null;

    super.unbind();
  }
}
