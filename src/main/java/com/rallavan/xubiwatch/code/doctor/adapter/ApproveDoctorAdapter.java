/*
 * Binds ApproveDoctorItemData entries into a list with two row layouts. Type 0 rows show a label
 * and a value; type 1 rows show two action buttons that are styled here.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.ApproveDoctorItemData;

public class ApproveDoctorAdapter extends BaseMultiItemQuickAdapter<ApproveDoctorItemData, BaseViewHolder> {
    /**
     * The library picks each row's layout from the type its item reports. Type 0 maps to the
     * label-value layout and type 1 to the button layout.
     */
    public ApproveDoctorAdapter() {
        addItemType(0, R.layout.item_custody_layout);
        addItemType(1, R.layout.item_custody_btn_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApproveDoctorItemData item) {
        // Every type other than 0 takes the button branch. It reads nothing from the item and sets
        // fixed Chinese captions meaning "do not agree to join" and "agree to join", white text,
        // and two colored backgrounds.
        if (holder.getItemViewType() == 0) {
            holder.setText(R.id.name_tv, item.getLeft());
            holder.setText(R.id.content_tv, item.getRight());
        } else {
            holder.setText(R.id.cancel, "不同意加入")
                    .setText(R.id.submit, "同意加入")
                    .setTextColor(R.id.cancel, Color.WHITE)
                    .setTextColor(R.id.submit, Color.WHITE)
                    .setBackgroundResource(R.id.cancel, R.drawable.bg_r5_ef8767)
                    .setBackgroundResource(R.id.submit, R.drawable.bg_r5_6bb807);
        }
    }
}
