/*
 * Shows each Integer code in a BaseQuickAdapter list as a fixed Chinese label in the row's tv_time
 * TextView. Codes 1 to 6 map to fasting, one, two and three hours after a meal, ad hoc, and
 * bedtime.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;

class RealTimeDataActivity$8 extends BaseQuickAdapter<Integer, BaseViewHolder> {
    final RealTimeDataActivity activity;

    RealTimeDataActivity$8(RealTimeDataActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer item) {
        TextView tvTime = baseViewHolder.getView(R.id.tv_time);
        // A null item throws NullPointerException when unboxed here. A value outside 1 to 6 leaves
        // the TextView's current text untouched, so a recycled row keeps an earlier item's label.
        switch (item) {
            case 1:
                tvTime.setText("空腹");
                break;
            case 2:
                tvTime.setText("餐后1小时");
                break;
            case 3:
                tvTime.setText("餐后2小时");
                break;
            case 4:
                tvTime.setText("餐后3小时");
                break;
            case 5:
                tvTime.setText("临时");
                break;
            case 6:
                tvTime.setText("睡前");
                break;
        }
    }
}
