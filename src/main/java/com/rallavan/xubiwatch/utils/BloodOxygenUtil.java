/*
 * Enables notifications on a BLE notify characteristic, selecting the connected device whose
 * address equals the device record's MAC. The lookup follows the same steps as
 * ArmBandUtil.enableNotifyByUuid; its log messages are tagged for this class.
 */
package com.rallavan.xubiwatch.utils;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.database.model.DeviceModel;

import java.util.List;
import java.util.UUID;

public class BloodOxygenUtil {
    public static void enableNotifyByUuid(BluetoothGattCharacteristic mNotifyCharacteristic, BluetoothGattCharacteristic mWriteCharacteristic, DeviceModel mDeviceModel) {
        List<BleDevice> conectedDevices = Ble.getInstance().getConnectedDevices();
        UUID serviceUuid = mNotifyCharacteristic.getService().getUuid();
        UUID characteristicUuid = mNotifyCharacteristic.getUuid();
        // If no devices are connected, or none has the record's MAC, notifications are not enabled
        // and only an error is logged.
        if (!conectedDevices.isEmpty()) {
            BleDevice bleDevice = null;
            for (int i = 0; i < conectedDevices.size(); i++) {
                BleDevice bleDevice1 = conectedDevices.get(i);
                if (bleDevice1.getBleAddress().equals(mDeviceModel.getMac())) {
                    bleDevice = bleDevice1;
                    break;
                }
            }
            if (bleDevice == null) {
                XLog.e("BloodOxygenUtil:BleDevice is null, send msg failed");
                return;
            }
            // Turns notifications on for the matched device, with no callback to confirm the
            // result.
            Ble.getInstance().enableNotifyByUuid(bleDevice, true, serviceUuid, characteristicUuid, null);
        } else {
            XLog.e("BloodOxygenUtil:ConnetedDevices is null");
        }
    }
}
