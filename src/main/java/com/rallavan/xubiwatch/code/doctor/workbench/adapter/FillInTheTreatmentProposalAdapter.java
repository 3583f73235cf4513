/*
 * Lists memo entries with their date, title text and author, and stamps every row with the same
 * heading, which is given once to the constructor. Load-more support comes from LoadMoreModule.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.code.doctor.workbench.model.FillInTheTreatmentProposalModel;

public class FillInTheTreatmentProposalAdapter extends BaseQuickAdapter<FillInTheTreatmentProposalModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * The heading shown on every row; nothing here changes it after construction.
     */
    private String mTitle;

    public FillInTheTreatmentProposalAdapter(String title) {
        super(R.layout.item_filllin_the_treatment_proposal_layout);
        mTitle = title;
    }

    @Override
    protected void convert(BaseViewHolder holder, FillInTheTreatmentProposalModel item) {
        holder.setText(R.id.time_tv, item.getMemoDate());
        // The item's own title goes into the content view, while the title view receives the
        // shared heading.
        holder.setText(R.id.content_tv, item.getTitle());
        holder.setText(R.id.name_tv, item.getCreateBy())
                .setText(R.id.title_tv, mTitle);
    }
}
