package com.rallavan.xubiwatch.code.doctor.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.rallavan.xubiwatch.code.doctor.adapter.provider.PatientItemProvider;
import com.rallavan.xubiwatch.code.doctor.adapter.provider.TitleProvider;
import com.rallavan.xubiwatch.code.doctor.model.PatientItemModel;
import com.rallavan.xubiwatch.code.doctor.model.PatientManagementTitleModel;

import java.util.List;

/**
 * 患者管理列表: a tree of title rows (PatientManagementTitleModel) whose children are patient rows
 * (PatientItemModel). Each node type is drawn by its provider.
 */
public class PatientManagementAdapter extends BaseNodeAdapter {

    public PatientManagementAdapter() {
        super();
        addNodeProvider(new TitleProvider());
        addNodeProvider(new PatientItemProvider());
    }

    /**
     * The returned types are the providers' own: 1 for TitleProvider, 2 for PatientItemProvider.
     * Any other node gets -1, which no provider handles.
     */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof PatientManagementTitleModel) {
            return 1;
        } else if (node instanceof PatientItemModel) {
            return 2;
        }
        return -1;
    }
}
