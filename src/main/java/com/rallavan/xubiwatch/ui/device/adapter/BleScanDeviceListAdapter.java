/*
 * Shows scanned BLE devices in a list with one device name per row. Each row's background uses the
 * pressed white colour when the item reports itself as selected, and plain white otherwise. The
 * selection state is read from each BleRssiDevice, not kept in the adapter.
 */
package com.rallavan.xubiwatch.ui.device.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ble.BleRssiDevice;

public class BleScanDeviceListAdapter extends BaseQuickAdapter<BleRssiDevice, BaseViewHolder> {
    private Context mContext;

    public BleScanDeviceListAdapter(Context context) {
        super(R.layout.adapter_ble_scan_device_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BleRssiDevice item) {
        RoundTextView tvName = helper.getView(R.id.tv_device_name);
        tvName.setText(item.getBleName());
        // Both branches set a colour because rows are reused. Without the else, a reused row could
        // stay shaded after it is given an unselected item.
        if (item.isSelected()) {
            tvName.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_press));
        } else {
            tvName.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
