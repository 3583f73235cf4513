/*
 * Shows CustodyItemData as label-value rows, using the same two layouts as the approval adapters.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.CustodyItemData;

public class CustodyItemAdapter extends BaseMultiItemQuickAdapter<CustodyItemData, BaseViewHolder> {

    public CustodyItemAdapter () {
        addItemType(0, R.layout.item_custody_layout);
        addItemType(1, R.layout.item_custody_btn_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustodyItemData item) {
        // Only type 0 rows are bound. Type 1 rows get the button layout but nothing is set on it,
        // so they show whatever that layout defines.
        if (holder.getItemViewType() == 0) {
            holder.setText(R.id.name_tv, item.getLeft());
            holder.setText(R.id.content_tv, item.getRight());
        }
    }
}
