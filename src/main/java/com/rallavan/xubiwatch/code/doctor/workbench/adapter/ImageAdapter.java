/*
 * Shows a list of image URL strings, one picture per row, each loaded by Glide into the row's
 * image view with no placeholder or transform.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.image);
        GlideApp.with(imageView)
                .load(item)
                .into(imageView);
    }
}
