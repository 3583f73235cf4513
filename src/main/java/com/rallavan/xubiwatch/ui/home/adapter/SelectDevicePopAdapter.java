/*
 * Lists selectable devices from map entries, showing each entry's value as its name. Key "1" is
 * the exception: its name is a fixed prefix plus the first word of the stored type-1 device's
 * name.
 */
package com.rallavan.xubiwatch.ui.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;

import java.util.Map;

/**
 * 设备选择列表
 */
public class SelectDevicePopAdapter extends BaseQuickAdapter<Map.Entry<String, String>, BaseViewHolder> {

    public SelectDevicePopAdapter() {
        super(R.layout.item_device_select_pop_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map.Entry<String, String> item) {

        // For key "1" the label comes from the database rather than the entry value. The device
        // lookup runs again on every bind, on the thread that binds the rows.
        if (android.text.TextUtils.equals(item.getKey(),"1")) {
            DeviceModel enetyty = AppDataBase.getInstance().deviceDao().queryByType(1);
            String armband = "手臂环";
                // Only a non-empty name containing a space adds a suffix. For example, a name "X2
                // Pro" splits into "X2" and "Pro", and "X2" is appended. A missing device, an
                // empty name or a one-word name leaves only the prefix.
                if (enetyty!=null&&!TextUtils.isEmpty(enetyty.getName()) && enetyty.getName().contains(" ")){
                    armband+= enetyty.getName().split(" ")[0];
                }
            helper.setText(R.id.tv_device_name, armband);
        } else {
            helper.setText(R.id.tv_device_name, item.getValue());
        }
    }
}
