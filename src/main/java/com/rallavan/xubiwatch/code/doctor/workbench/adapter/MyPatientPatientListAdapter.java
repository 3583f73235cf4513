/*
 * Lists the patients of a group, showing a circular avatar, the name and an online marker. It
 * reuses the row layout that MyPatientAdapter also uses.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientListModelChild;

public class MyPatientPatientListAdapter extends BaseQuickAdapter<PatientListModelChild, BaseViewHolder> {

    public MyPatientPatientListAdapter() {
        super(R.layout.item_my_patient_list_layout);
    }


    @Override
    protected void convert(BaseViewHolder holder, PatientListModelChild item) {
        ImageView patientIcon = holder.getView(R.id.icon);
        GlideApp.with(patientIcon)
                .load(item.getUserImg())
                .placeholder(R.mipmap.ic_default_avatar)
                .circleCrop()
                .into(patientIcon);
        // Offline patients get an empty string rather than an untouched view, so a recycled row
        // never keeps another patient's online marker.
        holder.setText(R.id.name_tv, item.getUserName())
                .setText(R.id.onlineStatus_tv, item.getOnlineStatus() ? "在线" : "");
    }
}
