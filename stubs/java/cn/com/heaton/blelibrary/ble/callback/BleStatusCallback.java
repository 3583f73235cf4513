// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): Bluetooth switched on or off.
package cn.com.heaton.blelibrary.ble.callback;

public interface BleStatusCallback {

    void onBluetoothStatusChanged(boolean isOn);
}
