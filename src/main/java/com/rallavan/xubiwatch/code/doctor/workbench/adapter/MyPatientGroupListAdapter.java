/*
 * Lists patient groups, each row showing the group name along with labelled counts of online
 * members and total members.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientListModelParent;

public class MyPatientGroupListAdapter extends BaseQuickAdapter<PatientListModelParent, BaseViewHolder> {


    public MyPatientGroupListAdapter() {
        super(R.layout.item_my_patient_list_parent_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientListModelParent item) {
        // Each count is joined to a fixed label by string concatenation, so it is shown as part of
        // the label text.
        helper.setText(R.id.name_tv, item.getGroupName())
                .setText(R.id.onlineStatus_tv, "在线人数：" + item.getOnLineCnt())
                .setText(R.id.all_number_tv, "总人数：" + item.getTotalCnt());
    }
}
