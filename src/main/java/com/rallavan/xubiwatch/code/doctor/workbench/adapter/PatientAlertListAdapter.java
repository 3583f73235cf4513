/*
 * Lists patients who have alerts. Each row shows a circular avatar, the patient's name and two
 * alert counts, and load-more support comes from LoadMoreModule.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientAlertListModel;

public class PatientAlertListAdapter extends BaseQuickAdapter<PatientAlertListModel, BaseViewHolder> implements LoadMoreModule {

    public PatientAlertListAdapter() {
        super(R.layout.item_patient_alert_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientAlertListModel item) {
        ImageView imageView = holder.getView(R.id.icon_img);
        GlideApp.with(imageView)
                .load(item.getFace())
                .circleCrop()
                .placeholder(R.mipmap.ic_default_avatar)
                .into(imageView);

        // The first count fills the general warning view and the second fills the important
        // warning view. This mapping exists only in these view IDs, so swapping the getters swaps
        // the columns.
        holder.setText(R.id.name_tv, item.getName())
                .setText(R.id.general_warning_num, item.getCnt1())
                .setText(R.id.important_warning_num_tv, item.getCnt2());
    }
}
