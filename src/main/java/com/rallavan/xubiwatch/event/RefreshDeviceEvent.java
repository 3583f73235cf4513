/*
 * Carries the device model whose information should be refreshed; the model is kept by reference
 * and returned unchanged, including null.
 */
package com.rallavan.xubiwatch.event;

import com.rallavan.xubiwatch.database.model.DeviceModel;

/**
 * <pre>
 *     desc   : 刷新设备信息
 * </pre>
 */
public class RefreshDeviceEvent {
    /**
     * 刷新设备
     */
    private DeviceModel mDeviceModel;

    public RefreshDeviceEvent(DeviceModel deviceModel) {
        this.mDeviceModel = deviceModel;
    }

    public DeviceModel getDeviceModel() {
        return mDeviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.mDeviceModel = deviceModel;
    }
}
