/*
 * Lists work log entries with author, memo date and title. It colours the date to flag entries
 * whose memo date falls on a different day from their creation date. Load-more support comes from
 * LoadMoreModule.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.workbench.model.WorkLogModel;
import com.rallavan.xubiwatch.utils.TimeUtil;

public class WorkLogAdapter extends BaseQuickAdapter<WorkLogModel, BaseViewHolder> implements LoadMoreModule {

    public WorkLogAdapter() {
        super(R.layout.item_work_log_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkLogModel item) {
        holder.setText(R.id.name_tv, item.getCreateBy())
                .setText(R.id.time_tv, item.getMemoDate())
                .setText(R.id.title_tv, item.getTitle());
        TextView textView = holder.getView(R.id.time_tv);
        // Both dates are reduced by TimeUtil.getYMD before they are compared, so only the day part
        // counts. A memo dated on a different day from its creation gets the color_3071E9 colour,
        // and one on the same day gets color_66. Both branches set a colour, so recycled rows do
        // not keep a stale one.
        if (!TimeUtil.getYMD(item.getMemoDate()).equals(TimeUtil.getYMD(item.getCreateTime()))) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3071E9));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66));
        }
    }
}
