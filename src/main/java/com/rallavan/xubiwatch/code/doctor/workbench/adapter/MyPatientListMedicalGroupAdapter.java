/*
 * Lists medical groups by name only, one plain text row per PatientListModelParentParent.
 * Load-more support comes from LoadMoreModule.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientListModelParentParent;

public class MyPatientListMedicalGroupAdapter extends BaseQuickAdapter<PatientListModelParentParent, BaseViewHolder> implements LoadMoreModule {

    public MyPatientListMedicalGroupAdapter() {
        super(R.layout.item_my_patient_list_parent_parent_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientListModelParentParent item) {
        // Only the group name is bound; no other view in the row is touched here.
        holder.setText(R.id.name_tv, item.getDgroupName());
    }
}
