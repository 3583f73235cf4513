// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): a scale's firmware version and battery level.
package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.vo.PPDeviceModel;

public interface PPDeviceInfoInterface {

    void softwareRevision(PPDeviceModel deviceModel);

    void batteryPower(PPDeviceModel deviceModel);
}
