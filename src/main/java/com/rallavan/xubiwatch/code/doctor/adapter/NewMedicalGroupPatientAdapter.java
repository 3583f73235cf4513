/*
 * Shows NewMedicalGroupPatientModel entries as a name plus a photo, in the same tile layout as
 * NewMedicalGroupDoctorAdapter.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.NewMedicalGroupPatientModel;

public class NewMedicalGroupPatientAdapter extends BaseQuickAdapter<NewMedicalGroupPatientModel, BaseViewHolder> {
    public NewMedicalGroupPatientAdapter() {
        super(R.layout.item_group_patient_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewMedicalGroupPatientModel item) {
        holder.setText(R.id.name_tv, item.getName());
        ImageView img = holder.getView(R.id.img);
        // getFace supplies the image source. It is loaded uncropped, with the default avatar shown
        // until it arrives.
        GlideApp.with(img).load(item.getFace()).placeholder(R.mipmap.ic_default_avatar).into(img);
    }
}
