// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): result of one descriptor write, on the main thread.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattDescriptor;

public abstract class BleWriteDescCallback<T> {

    public void onDescWriteSuccess(T device, BluetoothGattDescriptor descriptor) {
    }

    /** failedCode is the GATT status of the write. */
    public void onDescWriteFailed(T device, int failedCode) {
    }
}
