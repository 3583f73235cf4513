// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): a scale's settled (locked) reading.
package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.vo.PPBodyFatModel;
import com.peng.ppscale.vo.PPDeviceModel;

public interface PPLockDataInterface {

    void monitorLockData(PPBodyFatModel bodyFatModel, PPDeviceModel deviceModel);
}
