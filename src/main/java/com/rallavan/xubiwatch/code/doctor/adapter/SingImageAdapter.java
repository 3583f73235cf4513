/*
 * Shows a list of image source strings, each loaded by Glide into one image slot. Each slot also
 * has a delete icon whose visibility is fixed when the adapter is built.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;

public class SingImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Set once in the constructor and never changed, so switching the delete icon on or off needs
     * a new adapter.
     */
    private boolean isShowDel;

    public SingImageAdapter(boolean isShowDel) {
        super(R.layout.item_sing_image_layout);
        this.isShowDel = isShowDel;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.image);
        GlideApp.with(imageView).load(item).into(imageView);
        // Applied on every bind, so recycled holders always match the flag.
        holder.setVisible(R.id.del_img, isShowDel);
    }
}
