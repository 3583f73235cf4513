/*
 * Shows group choices as pictures only. Each row loads the item's image with rounded corners and a
 * team icon as placeholder, and binds no text.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.workbench.model.SelectPatientGroupNotificationModel;

public class SelectGroupNotification extends BaseQuickAdapter<SelectPatientGroupNotificationModel, BaseViewHolder> {

    public SelectGroupNotification() {
        super(R.layout.item_select_group_layout);
    }


    @Override
    protected void convert(BaseViewHolder holder, SelectPatientGroupNotificationModel item) {
        ImageView imageView = holder.getView(R.id.icon);
        // The corner radius is the dp_5 dimension resolved to pixels and truncated to int. The
        // options are rebuilt on every bind.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) imageView.getResources().getDimension(R.dimen.dp_5)));
        GlideApp.with(imageView)
                .load(item.getImageUrl())
                .placeholder(R.mipmap.icon_doctor_team)
                .apply(requestOptions)
                .into(imageView);
    }
}
