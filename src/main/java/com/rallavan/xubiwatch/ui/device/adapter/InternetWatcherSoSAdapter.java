/*
 * Lists SOS contacts, writing each WatcherSOSModel's name and mobile number into the two text
 * views of the contacts row layout. All other adapter state stays in BaseQuickAdapter.
 */
package com.rallavan.xubiwatch.ui.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ui.device.model.WatcherSOSModel;

public class InternetWatcherSoSAdapter extends BaseQuickAdapter<WatcherSOSModel, BaseViewHolder> {
    public InternetWatcherSoSAdapter() {
        super(R.layout.item_internet_device_contacts_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, WatcherSOSModel item) {
        helper.setText(R.id.name_tv, item.getName())
                .setText(R.id.mobile_tv, item.getMobileNo())
        ;
    }
}
