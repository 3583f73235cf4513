/*
 * Binds and releases the four views of a FeedbackAddPicAdapter.ViewHolder. The constructor looks
 * each view up by id in the inflated row and assigns it to the holder's field. unbind() clears
 * those fields again, and it may run only once per binding.
 */
package com.rallavan.xubiwatch.ui.mine.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;

public class FeedbackAddPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackAddPicAdapter.ViewHolder target;

  public FeedbackAddPicAdapter$ViewHolder_ViewBinding(FeedbackAddPicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mFlAdd = Utils.findRequiredViewAsType(source, R.id.fl_add, "field 'mFlAdd'", FrameLayout.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mIvDel = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDel'", ImageView.class);
    target.mFlItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'mFlItem'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackAddPicAdapter.ViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, so each binding is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAdd = null;
    target.mIvPic = null;
    target.mIvDel = null;
    target.mFlItem = null;
  }
}
