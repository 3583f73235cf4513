// Stand-in for the dortano multicriteria SDK (vendor SDK, not served by the Maven registry): the app's listener for meter connection states, detection states and results.
package com.dortano.multicriteriasdk;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;

/** Called on the main thread by SnDeviceReceiver, and only while the SDK licence is valid. */
public interface SnCallBack {

    void onDataComing(SNDevice snDevice, DeviceDetectionData deviceDetectionData);

    void onDetectionStateChange(SNDevice snDevice, DeviceDetectionState deviceDetectionState);

    void onDeviceStateChange(SNDevice snDevice, BoothDeviceConnectState boothDeviceConnectState);
}
