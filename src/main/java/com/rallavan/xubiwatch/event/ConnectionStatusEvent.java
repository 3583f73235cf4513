/*
 * Pairs a device model with a boolean telling whether its connection succeeded. Both values are
 * set together by the constructor, which takes the model first, and can be replaced independently;
 * the model is returned as stored, null included.
 */
package com.rallavan.xubiwatch.event;

import com.rallavan.xubiwatch.database.model.DeviceModel;

/**
 * <pre>
 *     desc   : 蓝牙状态信息
 * </pre>
 */
public class ConnectionStatusEvent {

    /**
     * 连接状态
     */
    private boolean isSuccess;
    /**
     * 设备信息
     */
    private DeviceModel mDeviceModel;

    public ConnectionStatusEvent(DeviceModel deviceModel, boolean isSuccess) {
        this.isSuccess = isSuccess;
        this.mDeviceModel = deviceModel;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public DeviceModel getDeviceModel() {
        return mDeviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.mDeviceModel = deviceModel;
    }
}
