// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): result of one characteristic write, on the main thread.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleWriteCallback<T> {

    public abstract void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic);

    /** failedCode is the GATT status of the write. */
    public void onWriteFailed(T device, int failedCode) {
    }
}
