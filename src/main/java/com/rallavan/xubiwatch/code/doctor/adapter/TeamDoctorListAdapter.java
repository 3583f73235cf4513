/*
 * Paged list of TeamDoctorInfoModel rows in the patient-management row layout, each showing a
 * name, a count and a round photo. LoadMoreModule supplies the library's load-more support for
 * further pages.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.TeamDoctorInfoModel;

public class TeamDoctorListAdapter extends BaseQuickAdapter<TeamDoctorInfoModel, BaseViewHolder> implements LoadMoreModule {
    public TeamDoctorListAdapter() {
        super(R.layout.item_doctor_patient_management_patient_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamDoctorInfoModel item) {
        holder.setText(R.id.name_tv, item.getName());
        holder.setText(R.id.number_tv, item.getCount());
        ImageView iconImg = holder.getView(R.id.icon_img);
        // The photo is cropped to a circle, with the default avatar until it loads, which matches
        // how PatientListAdapter draws its rows.
        GlideApp.with(iconImg).load(item.getPhoto()).circleCrop().placeholder(R.mipmap.ic_default_avatar)
                .into(iconImg);
    }
}
