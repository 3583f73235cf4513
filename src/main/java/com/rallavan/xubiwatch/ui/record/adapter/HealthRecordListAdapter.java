/*
 * Fills each health-record row with an icon and a Chinese category label chosen from the record's
 * type code, plus the inspection time formatted by TimeUtil.getYMDHM. Type and time are the only
 * model fields read.
 */
package com.rallavan.xubiwatch.ui.record.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.model.HealthRecordListModel;
import com.rallavan.xubiwatch.utils.TimeUtil;

public class HealthRecordListAdapter extends BaseQuickAdapter<HealthRecordListModel, BaseViewHolder> {

    private Context mContext;

    public HealthRecordListAdapter(Context activity) {
        super(R.layout.adapter_health_record_list);
        mContext = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthRecordListModel item) {
        RoundLinearLayout llItem = helper.getView(R.id.ll_item);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);

        // Type codes are compared as the strings "1" to "6". Any other value matches default and
        // sets nothing, so a recycled row keeps the icon and name it showed before. A null type
        // throws, as a Java string switch does on null.
        switch (item.getRecordType()) {
            case "1":
                ivIcon.setImageResource(R.mipmap.ic_tjbg_round);
                tvName.setText("体检报告");
                break;

            case "2":
                ivIcon.setImageResource(R.mipmap.ic_bljl_round);
                tvName.setText("病历记录");
                break;

            case "3":
                ivIcon.setImageResource(R.mipmap.ic_yxzl_round);
                tvName.setText("影像资料");
                break;

            case "4":
                ivIcon.setImageResource(R.mipmap.ic_other_round);
                tvName.setText("其他");
                break;

            case "5":
                ivIcon.setImageResource(R.mipmap.ic_jcjl_round);
                tvName.setText("检查记录");
                break;

            case "6":
                ivIcon.setImageResource(R.mipmap.ic_hyjl_round);
                tvName.setText("化验资料");
                break;

            default:
                break;
        }

        // The time is set for every row, including rows whose type matched no case.
        tvTime.setText(TimeUtil.getYMDHM(item.getInspectionTime()));
    }

}
