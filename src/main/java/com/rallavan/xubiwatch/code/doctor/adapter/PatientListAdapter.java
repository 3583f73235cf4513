/*
 * Paged list of PatientModel rows, each showing a name, a count in number_tv and a round avatar.
 * LoadMoreModule gives the screen the library's load-more support for fetching further pages. The
 * same row layout is reused by the pending-patient and team-doctor adapters.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.PatientModel;

public class PatientListAdapter extends BaseQuickAdapter<PatientModel, BaseViewHolder> implements LoadMoreModule {
    public PatientListAdapter() {
        super(R.layout.item_doctor_patient_management_patient_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientModel item) {
        holder.setText(R.id.name_tv, item.getName());
        holder.setText(R.id.number_tv, item.getCnt());
        ImageView iconImg = holder.getView(R.id.icon_img);
        // The avatar is cropped to a circle and the default avatar is shown while it loads.
        // Loading into this view replaces any earlier request from a recycled row.
        GlideApp.with(iconImg).load(item.getImg()).circleCrop().placeholder(R.mipmap.ic_default_avatar)
                .into(iconImg);
    }

}
