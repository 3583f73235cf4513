/*
 * Lists dynamic measurement slots, one row per SetUpDynamicMeasurementModel, showing its serial
 * number, start time, end time and spacing.
 */
package com.rallavan.xubiwatch.ui.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ui.device.model.SetUpDynamicMeasurementModel;

public class SetUpDynamicMeasurementAdapter extends BaseQuickAdapter<SetUpDynamicMeasurementModel, BaseViewHolder> {
    public SetUpDynamicMeasurementAdapter() {
        super(R.layout.item_set_up_dynamic_measurement);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetUpDynamicMeasurementModel item) {

        // Hour and minute are joined with a colon exactly as the getters return them, and this
        // code adds no padding. The spacing gets a minutes suffix, so a spacing of 30 shows as 30
        // followed by that suffix.
        helper.setText(R.id.serialNumber, item.getSerialNumber() + "")
                .setText(R.id.startTime, item.getStartTimeH() + ":" + item.getStartTimeM())
                .setText(R.id.endTime, item.getEndTimeH() + ":" + item.getEndTimeM())
                .setText(R.id.spacing, item.getSpacingM() + "分钟")
        ;
    }
}
