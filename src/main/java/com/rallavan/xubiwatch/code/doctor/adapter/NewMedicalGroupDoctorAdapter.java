/*
 * Shows NewMedicalGroupDoctorModel entries as a name plus a photo, in item_group_patient_layout,
 * the same layout NewMedicalGroupPatientAdapter uses.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.NewMedicalGroupDoctorModel;

public class NewMedicalGroupDoctorAdapter extends BaseQuickAdapter<NewMedicalGroupDoctorModel, BaseViewHolder> {
    public NewMedicalGroupDoctorAdapter() {
        super(R.layout.item_group_patient_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewMedicalGroupDoctorModel item) {
        holder.setText(R.id.name_tv, item.getDoctorName());
        ImageView img = holder.getView(R.id.img);
        // Unlike the list adapters, this photo is not cropped to a circle. The default avatar
        // stands in until the load finishes.
        GlideApp.with(img).load(item.getDoctorPhoto()).placeholder(R.mipmap.ic_default_avatar).into(img);
    }
}
