/*
 * Carries a list of device models stored by reference; unlike the string-holding events, its
 * getter passes null through unchanged.
 */
package com.rallavan.xubiwatch.event;

import com.rallavan.xubiwatch.database.model.DeviceModel;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 体脂称设备反馈
 * </pre>
 */
public class BodyFatDevEvent {
    private ArrayList<DeviceModel> mDeviceModels;

    public BodyFatDevEvent(ArrayList<DeviceModel> deviceModels) {
        this.mDeviceModels = deviceModels;
    }

    public ArrayList<DeviceModel> getDeviceModels() {
        return mDeviceModels;
    }
}
