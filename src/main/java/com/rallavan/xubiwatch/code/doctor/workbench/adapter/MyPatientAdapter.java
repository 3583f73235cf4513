/*
 * Lists patients with a circular avatar and a name. Load-more support comes from LoadMoreModule.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.PatientItemModel;

public class MyPatientAdapter extends BaseQuickAdapter<PatientItemModel, BaseViewHolder> implements LoadMoreModule {

    public MyPatientAdapter() {
        super(R.layout.item_my_patient_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientItemModel item) {
        ImageView icon = holder.getView(R.id.icon);
        // The default avatar shows while the image loads, and the circle crop is applied to the
        // loaded picture.
        GlideApp.with(icon)
                .load(item.getImageUrl())
                .placeholder(R.mipmap.ic_default_avatar)
                .circleCrop()
                .into(icon);
        holder.setText(R.id.name_tv, item.getName());
    }
}
