/*
 * Lists InviteADoctorToJoinDoctorModel entries, one row each, showing the doctor's name, a status
 * text and a round avatar loaded through GlideApp.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.InviteADoctorToJoinDoctorModel;

public class InviteADoctorToJoinAdapter extends BaseQuickAdapter<InviteADoctorToJoinDoctorModel, BaseViewHolder> {
    public InviteADoctorToJoinAdapter() {
        super(R.layout.item_invite_a_doctor_to_join_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, InviteADoctorToJoinDoctorModel item) {
        ImageView img = holder.getView(R.id.icon_header);
        holder.setText(R.id.name_tv, item.getDoctorName()).setText(R.id.status_tv, item.getStatusStr());
        // The photo is cropped to a circle and the default avatar shows until it loads. Because
        // the request targets this view, Glide replaces the old request when a recycled row is
        // bound again.
        GlideApp.with(img).load(item.getPhoto()).circleCrop().placeholder(R.mipmap.ic_default_avatar).into(img);
    }
}
