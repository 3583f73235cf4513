/*
 * Lists chat history time entries, each row showing a labelled creation time whose colour marks
 * whether that entry is the selected one. Load-more support comes from LoadMoreModule.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.workbench.model.DoctorChatHistoryTimeModel;

public class DoctorChatHistoryTimeAdapter extends BaseQuickAdapter<DoctorChatHistoryTimeModel, BaseViewHolder> implements LoadMoreModule {


    public DoctorChatHistoryTimeAdapter() {
        super(R.layout.item_doctor_chat_history__time_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, DoctorChatHistoryTimeModel item) {
        holder.setText(R.id.time_tv, "时间：" + item.getCtime());
        TextView textView = holder.getView(R.id.time_tv);
        // Both branches set a colour, so a recycled row never keeps the highlight of the entry it
        // showed before: blue when selected, grey otherwise.
        if (item.isSelect()) {
            textView.setTextColor(0xFF1E81E4);
        } else {
            textView.setTextColor(0xFF666666);
        }
    }
}
