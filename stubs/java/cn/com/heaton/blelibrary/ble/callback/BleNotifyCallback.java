// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): notifications of one characteristic, on the main thread.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleNotifyCallback<T> {

    /** characteristic.getValue() holds the notified bytes. */
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);
}
