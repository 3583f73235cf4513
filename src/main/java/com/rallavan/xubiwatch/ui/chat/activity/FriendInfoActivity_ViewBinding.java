/*
 * Connects FriendInfoActivity's annotated view fields and its button click to the inflated layout,
 * and clears them again. The constructor looks up each id under the source view, casts it to the
 * field's type and assigns it to the activity. unbind reverses all of this and may run only once.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class FriendInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FriendInfoActivity target;

  private View rtvBtnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before binding.
   */
  @UiThread
  public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendInfoActivity_ViewBinding(final FriendInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mLlUserHead = Utils.findRequiredViewAsType(source, R.id.ll_user_head, "field 'mLlUserHead'", ViewGroup.class);
    target.mRlLab = Utils.findRequiredViewAsType(source, R.id.rl_lab, "field 'mRlLab'", ViewGroup.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEditNoteName = Utils.findRequiredViewAsType(source, R.id.edit_note_name, "field 'mEditNoteName'", EditText.class);
    target.mEditLab = Utils.findRequiredViewAsType(source, R.id.edit_lab, "field 'mEditLab'", TextView.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mIvTriangle'", ImageView.class);
    rtvBtnView = Utils.findRequiredView(source, R.id.rtv_btn, "field 'mRtvBtn' and method 'onViewClicked'");
    target.mRtvBtn = Utils.castView(rtvBtnView, R.id.rtv_btn, "field 'mRtvBtn'", RoundTextView.class);
    // The debouncing listener drops rapid repeat taps, so a double tap does not call
    // onViewClicked, and with it submit, twice.
    rtvBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FriendInfoActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlUserHead = null;
    target.mRlLab = null;
    target.mTvName = null;
    target.mEditNoteName = null;
    target.mEditLab = null;
    target.mEditPhone = null;
    target.mTvNickName = null;
    target.mIvTriangle = null;
    target.mRtvBtn = null;

    // The listener is removed before the view reference is dropped, so the view no longer holds
    // the inner class that references the activity.
    rtvBtnView.setOnClickListener(null);
    rtvBtnView = null;

    super.unbind();
  }
}
