/*
 * Renders IconBtnModel entries in one fixed layout, each as an icon from an image resource plus a
 * name label.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.IconBtnModel;

public class IconBtnAdapter extends BaseQuickAdapter<IconBtnModel, BaseViewHolder> {
    public IconBtnAdapter() {
        super(R.layout.item_icon_btn_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, IconBtnModel item) {
        // getImageRes is passed straight to setImageResource, so it must be a valid image resource
        // id.
        holder.setImageResource(R.id.icon, item.getImageRes()).setText(R.id.name_tv, item.getName());
    }
}
