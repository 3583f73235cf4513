/*
 * Implements IBleBusiness on the Ble library singleton: writeBle sends a command to the given
 * service and write characteristic, and openNotify enables notifications on the given service and
 * notify characteristic. Neither method passes anything to the supplied IBleCallBack.
 */
package com.rallavan.xubiwatch.ble.manager;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;

import java.util.UUID;

public class BleComply implements IBleBusiness {

    @Override
    public void writeBle(String command, BleDevice bleDevice, UUID serviceUuid, UUID writeUuid, final IBleCallBack bleCallBack) {
        // The command must be hexadecimal text; ByteUtils.hexStr2Bytes turns it into the raw bytes
        // that writeByUuid sends.
        byte[] bytes = ByteUtils.hexStr2Bytes(command);
        Ble.getInstance().writeByUuid(bleDevice, bytes, serviceUuid, writeUuid, null);
    }

    @Override
    public void openNotify(BleDevice bleDevice, UUID serviceUuid, UUID notifyUuid, IBleCallBack bleCallBack) {
        Ble.getInstance().enableNotifyByUuid(bleDevice, true, serviceUuid, notifyUuid, new BleNotifyCallback<BleDevice>() {

            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {

            }

        });
    }

}
