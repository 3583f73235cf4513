/*
 * Shows real-time measurement records in a list, one row each. Each row holds the record's
 * creation time and its measured duration exactly as the model supplies them, with no formatting.
 */
package com.rallavan.xubiwatch.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.model.RealTimeRecordModel;

public class RealTimeRecordListAdapter extends BaseQuickAdapter<RealTimeRecordModel, BaseViewHolder> {
    private Context mContext;

    public RealTimeRecordListAdapter(Context mContext) {
        super(R.layout.adapter_real_time_record_list);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, RealTimeRecordModel realTimeRecordModel) {
        RoundLinearLayout ll_item = holder.getView(R.id.ll_item);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_duration = holder.getView(R.id.tv_duration);

        // Both strings come straight from the model. convert does no parsing or conversion, so the
        // model alone decides how time and duration read.
        tv_time.setText(realTimeRecordModel.getCreateTime());
        tv_duration.setText(realTimeRecordModel.getMeasureTime());
    }
}
