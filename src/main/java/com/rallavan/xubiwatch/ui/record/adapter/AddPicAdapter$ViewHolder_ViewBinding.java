/*
 * Finds the four child views of an AddPicAdapter.ViewHolder inside its inflated item view and
 * stores them in the holder's fields. unbind later nulls them again. ButterKnife.bind, called from
 * the holder's constructor, creates this binding.
 */
package com.rallavan.xubiwatch.ui.record.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundFrameLayout;
import com.rallavan.xubiwatch.R;

public class AddPicAdapter$ViewHolder_ViewBinding implements Unbinder {

    private AddPicAdapter.ViewHolder target;

    public AddPicAdapter$ViewHolder_ViewBinding(AddPicAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type. The quoted string
        // names the field in that error.
        target.mFlAdd = Utils.findRequiredViewAsType(source, R.id.fl_add, "field 'mFlAdd'", RoundFrameLayout.class);
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mIvDel = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDel'", ImageView.class);
        target.mFlItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'mFlItem'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AddPicAdapter.ViewHolder target = this.target;
        // unbind works only once, because the first call nulls target and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlAdd = null;
        target.mIvPic = null;
        target.mIvDel = null;
        target.mFlItem = null;
    }
}
