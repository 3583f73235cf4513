/*
 * Renders a section title row in the patient management node list as view type 1. It shows the
 * title name, and shows the button area only when the model carries a button name. The node is
 * cast to PatientManagementTitleModel, so only title nodes should reach this type.
 */
package com.rallavan.xubiwatch.code.doctor.adapter.provider;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.PatientManagementTitleModel;

/**
 * 标题类型
 */

public class TitleProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_doctor_patient_management_title_layout;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        PatientManagementTitleModel item = (PatientManagementTitleModel) baseNode;
        // Casting a null node yields null, so this guard skips binding instead of failing on the
        // getters below.
        if(item==null){
            return;
        }
        baseViewHolder.setText(R.id.name_tv,item.getName());
        // TextUtils.isEmpty is true for both null and "", so the button area is hidden in either
        // case.
        baseViewHolder.setVisible(R.id.btn_ll,!TextUtils.isEmpty(item.getBtnName()));
        baseViewHolder.setText(R.id.btn_tv,item.getBtnName());
    }
}
