/*
 * Binds the views of AddRecordPicActivity for ButterKnife and clears them again. The constructor
 * looks up each required view by id in the source view and stores it in the activity's field. It
 * wires the check-time and commit views to the activity's onViewClicked. The binding keeps the
 * activity and those two clickable views so that unbind can later null the fields and detach the
 * listeners. The base binding runs first on bind and last on unbind.
 */
package com.rallavan.xubiwatch.ui.record.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundFrameLayout;
import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;
import com.rallavan.xubiwatch.widget.NoScrollGridView;

public class AddRecordPicActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and set to null by unbind, which uses it to detect a second unbind.
   */
  private AddRecordPicActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewTvCommit;

  private View viewTvCheckTime;

  /**
   * Uses the activity window's decor view as the root for every id lookup.
   */
  public AddRecordPicActivity_ViewBinding(AddRecordPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRecordPicActivity_ViewBinding(final AddRecordPicActivity target, View source) {
    // The base class binds its own views before this class binds the activity-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.mGvPic = Utils.findRequiredViewAsType(source, R.id.gvPic, "field 'mGvPic'", NoScrollGridView.class);
    target.mTvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'mTvPic'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mEtCheckUnit = Utils.findRequiredViewAsType(source, R.id.et_check_unit, "field 'mEtCheckUnit'", EditText.class);
    // One lookup serves both the field cast and the click listener, so the description names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_check_time, "field 'mTvCheckTime' and method 'onViewClicked'");
    target.mTvCheckTime = Utils.castView(view, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
    viewTvCheckTime = view;
    // Both listeners pass the clicked view to the same onViewClicked, so the activity tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", RoundTextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlCheckTime = Utils.findRequiredViewAsType(source, R.id.ll_check_time, "field 'mLlCheckTime'", RoundLinearLayout.class);
    target.mTvDetailCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_check_time, "field 'mTvDetailCheckTime'", TextView.class);
    target.mLlCheckUnit = Utils.findRequiredViewAsType(source, R.id.ll_check_unit, "field 'mLlCheckUnit'", RoundFrameLayout.class);
    target.mTvDetailCheckUnit = Utils.findRequiredViewAsType(source, R.id.tv_detail_check_unit, "field 'mTvDetailCheckUnit'", TextView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", RoundFrameLayout.class);
    target.mTvDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'mTvDetailContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AddRecordPicActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvPic = null;
    target.mTvPic = null;
    target.mEtContent = null;
    target.mEtCheckUnit = null;
    target.mTvCheckTime = null;
    target.mTvCommit = null;
    target.mLlCheckTime = null;
    target.mTvDetailCheckTime = null;
    target.mLlCheckUnit = null;
    target.mTvDetailCheckUnit = null;
    target.mTvText = null;
    target.mLlContent = null;
    target.mTvDetailContent = null;

    // Removing the listeners stops these views from holding references to the activity after
    // unbind.
    viewTvCheckTime.setOnClickListener(null);
    viewTvCheckTime = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;

    // The base fields are cleared last, mirroring the constructor's order.
    super.unbind();
  }
}
