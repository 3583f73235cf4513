// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): a scale's not yet settled reading.
package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.vo.PPBodyBaseModel;
import com.peng.ppscale.vo.PPDeviceModel;

public interface PPProcessDateInterface {

    void monitorProcessData(PPBodyBaseModel bodyBaseModel, PPDeviceModel deviceModel);
}
