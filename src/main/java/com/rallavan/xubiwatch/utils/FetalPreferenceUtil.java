/*
 * Enables notifications on one characteristic for the connected device whose address equals the
 * model's MAC. It only logs when no device is connected or none matches.
 */
package com.rallavan.xubiwatch.utils;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.database.model.DeviceModel;

import java.util.List;
import java.util.UUID;

public class FetalPreferenceUtil {
    private static final String TAG = "FetalPreferenceUtil";


    public static void enableNotifyByUuid(BluetoothGattCharacteristic characteristic, DeviceModel model) {
        List<BleDevice> list = Ble.getInstance().getConnectedDevices();
        UUID serviceUuid = characteristic.getService().getUuid();
        UUID publicUuid = characteristic.getUuid();
        if (list.isEmpty()) {
            XLog.e(TAG + ":ConnetedDevices is null");
        } else {
            BleDevice device = null;
            for (int i = 0; i < list.size(); i++) {

                device = list.get(i);
                String address = device.getBleAddress();
                if (address.equals(model.getMac())) {
                    break;
                }

                // device is reset after each mismatch so that it stays null when the loop ends
                // without a match, which the null check below relies on.
                device = null;
            }

            if (device == null) {
                XLog.e(TAG + ":BleDevice is null, send msg failed");
            } else {
                XLog.d(TAG + ":  enableNotifyByUuid");
                Ble.getInstance().enableNotifyByUuid(device, true, serviceUuid, publicUuid, null);
            }
        }

    }

}
