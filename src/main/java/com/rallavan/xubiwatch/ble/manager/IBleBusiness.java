/*
 * Transport for the two operations XBleManager dispatches from its worker thread: writing a
 * command string to one characteristic and enabling notifications on another.
 */
package com.rallavan.xubiwatch.ble.manager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.UUID;

public interface IBleBusiness {

    void writeBle(final String command, final BleDevice bleDevice, final UUID serviceUuid, final UUID writeUuid, final IBleCallBack bleCallBack);

    void openNotify(final BleDevice bleDevice, final UUID serviceUuid, final UUID notifyUuid, final IBleCallBack bleCallBack);

}
