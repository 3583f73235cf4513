/*
 * Paged list of PendingPatientModel rows that reuses the patient-management row layout. It fills
 * in only the round avatar and the name, and supports the library's load-more paging.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.PendingPatientModel;

public class PendingPatientListAdapter extends BaseQuickAdapter<PendingPatientModel, BaseViewHolder> implements LoadMoreModule {
    public PendingPatientListAdapter() {
        super(R.layout.item_doctor_patient_management_patient_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, PendingPatientModel item) {
        ImageView iconImg = holder.getView(R.id.icon_img);
        GlideApp.with(iconImg).load(item.getPatientImg()).circleCrop().placeholder(R.mipmap.ic_default_avatar)
                .into(iconImg);
        // number_tv is never set in this adapter, so it keeps whatever text the layout defines.
        holder.setText(R.id.name_tv, item.getPatientName());
    }
}
