/*
 * Renders one patient row in a multi-type node list as view type 2, using the patient item layout.
 * convert casts the node to PatientItemModel, so the adapter must send only such nodes to this
 * type. It fills the name and the number text, then loads the avatar URL through Glide,
 * circle-cropped, showing the default avatar until the image arrives.
 */
package com.rallavan.xubiwatch.code.doctor.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.PatientItemModel;

/**
 * 患者管理列表项目类型
 */

public class PatientItemProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must differ from every other provider in the same adapter; TitleProvider uses 1.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_doctor_patient_management_patient_layout;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        PatientItemModel itemModel = (PatientItemModel) baseNode;
        baseViewHolder.setText(R.id.name_tv, itemModel.getName());
        baseViewHolder.setText(R.id.number_tv, itemModel.getNumberString());
        ImageView imageView = baseViewHolder.getView(R.id.icon_img);
        GlideApp.with(imageView)
                .load(itemModel.getImageUrl())
                .circleCrop()
                .placeholder(R.mipmap.ic_default_avatar)
                .into(imageView);

    }
}
