/*
 * Shows MemorandumModel entries as rows of title, content and creation time. Through
 * LoadMoreModule the adapter exposes the library's load-more support for paged lists.
 */
package com.rallavan.xubiwatch.code.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.model.MemorandumModel;

public class MemorandumAdapter extends BaseQuickAdapter<MemorandumModel, BaseViewHolder> implements LoadMoreModule {
    public MemorandumAdapter() {
        super(R.layout.item_memorandum_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemorandumModel item) {
        // All three values are shown exactly as the model returns them; no time formatting happens
        // here.
        holder.setText(R.id.title_tv, item.getTitle()).setText(R.id.content_tv, item.getContent()).setText(R.id.time_tv, item.getCreateTime());
    }
}
