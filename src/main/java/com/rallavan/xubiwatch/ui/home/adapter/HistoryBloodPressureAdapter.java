/*
 * Lists historical blood pressure readings, one row per event, showing time, systolic, diastolic
 * and heart rate, with alternating row backgrounds.
 */
package com.rallavan.xubiwatch.ui.home.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ui.device.model.BloodPressureEvent;

public class HistoryBloodPressureAdapter extends BaseQuickAdapter<BloodPressureEvent, BaseViewHolder> {
    public HistoryBloodPressureAdapter() {
        super(R.layout.item_historical_blood_pressure);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BloodPressureEvent item) {
        // Appending "" turns each numeric reading into a string, so setText receives text rather
        // than a resource id.
        viewHolder.setText(R.id.time_tv,item.getTime ()).setText(R.id.systolic_tv,item.getSystolic ()+"").setText(R.id.diastolic_tv, item.getDiastolic ()+"").setText(R.id.heartRate_tv, item.getHeartRate ()+"");

        // Row parity picks the background: position 0 is white, 1 is grey, 2 is white again, and
        // so on.
        if (getItemPosition (item)%2==0){
            viewHolder.setBackgroundColor(R.id.layout, Color.parseColor ("#FFFFFFFF"));
        }else {
            viewHolder.setBackgroundColor(R.id.layout, Color.parseColor ("#D3CFCF"));
        }
    }
}
