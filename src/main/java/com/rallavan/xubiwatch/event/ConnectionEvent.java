/*
 * Wraps one device model, held by reference and replaceable through its setter; the getter returns
 * null when null was passed in.
 */
package com.rallavan.xubiwatch.event;

import com.rallavan.xubiwatch.database.model.DeviceModel;

/**
 * <pre>
 *     desc   : 蓝牙连接 关闭
 * </pre>
 */
public class ConnectionEvent {
    private DeviceModel deviceModel;

    public ConnectionEvent(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }
}
