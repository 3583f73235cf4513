/*
 * Binds each HealthRecordItemModel into a card cell, giving the card a size computed from the
 * screen width and filling in the item's name and icon resource.
 */
package com.rallavan.xubiwatch.ui.record.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.utils.PhoneUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.model.HealthRecordItemModel;
import com.lihang.ShadowLayout;

public class AddHealthRecordAdapter extends BaseQuickAdapter<HealthRecordItemModel, BaseViewHolder> {

    private Activity mActivity;
    private int itemWidth;

    public AddHealthRecordAdapter(Activity activity) {
        super(R.layout.adapter_health_record_item);
        mActivity = activity;

        // Computed once per adapter as half of (screen width − dp_12). For example, a 1080 px
        // screen with dp_12 at 36 px gives 522 px per card.
        itemWidth = (PhoneUtil.getScreenWidth(mActivity) - mActivity.getResources().getDimensionPixelSize(R.dimen.dp_12)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthRecordItemModel item) {
        ShadowLayout slItem = helper.getView(R.id.sl_item);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvName = helper.getView(R.id.tv_name);

        ViewGroup.LayoutParams lp_layout = slItem.getLayoutParams();
        lp_layout.width = itemWidth;
        // Keeps a 163:102 width-to-height ratio in integer math, so 522 * 102 / 163 = 326 px after
        // truncation.
        lp_layout.height = itemWidth * 102 / 163 ;
        slItem.setLayoutParams(lp_layout);

        tvName.setText(item.getItemName());
        ivIcon.setImageResource(item.getItemIcon());
    }

}
