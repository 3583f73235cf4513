/*
 * Lists sleep report entries, one title per row, formed from the entry's time and a fixed label.
 * Implementing LoadMoreModule turns on the library's load-more support, so the list can grow page
 * by page.
 */
package com.rallavan.xubiwatch.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.model.SleepBlanketReportListModel;

public class SleepBlanketReportListAdapter extends BaseQuickAdapter<SleepBlanketReportListModel,BaseViewHolder> implements LoadMoreModule {
    public SleepBlanketReportListAdapter() {
        super(R.layout.item_sleep_blanket_report_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, SleepBlanketReportListModel sleepBlanketReportListModel) {
        // The time is printed as-is, followed by two spaces and the fixed label.
        holder.setText(R.id.title_tv,sleepBlanketReportListModel.getTime()+"  睡眠报告");
    }
}
