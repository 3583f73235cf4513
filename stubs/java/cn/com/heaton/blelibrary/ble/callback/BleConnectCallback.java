// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): connection events of one connect/disconnect request, on the main thread.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

public abstract class BleConnectCallback<T> {

    /** The device's connection state changed (read it with getConnectionState()). */
    public abstract void onConnectionChanged(T device);

    /** Connecting failed after all retries; errorCode is a GATT status or a Ble.ERROR_* code. */
    public void onConnectFailed(T device, int errorCode) {
    }

    /** A connect still in progress was cancelled by disconnect(). */
    public void onConnectCancel(T device) {
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }

    /** Connected and services discovered: the device can be used. */
    public void onReady(T device) {
    }
}
