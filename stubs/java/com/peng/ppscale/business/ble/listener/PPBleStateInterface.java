// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): search/connection and Bluetooth switch states, on the main thread.
package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.business.state.PPBleSwitchState;
import com.peng.ppscale.business.state.PPBleWorkState;

public interface PPBleStateInterface {

    void monitorBluetoothWorkState(PPBleWorkState bleWorkState);

    void monitorBluetoothSwitchState(PPBleSwitchState bleSwitchState);
}
