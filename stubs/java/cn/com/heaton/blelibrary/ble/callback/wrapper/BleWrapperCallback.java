// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): one app-wide hook for every scan, connection, notify, read and write event (no-ops to override).
package cn.com.heaton.blelibrary.ble.callback.wrapper;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Set once with Ble.Options.setBleWrapperCallback. The library calls it on the main thread for
 * every device, besides the callback passed to the single request.
 */
public class BleWrapperCallback<T> {

    public void onStart() {
    }

    public void onStop() {
    }

    public void onLeScan(T device, int rssi, byte[] scanRecord) {
    }

    public void onScanFailed(int errorCode) {
    }

    public void onConnectionChanged(T device) {
    }

    public void onConnectFailed(T device, int errorCode) {
    }

    public void onConnectCancel(T device) {
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }

    public void onReady(T device) {
    }

    /** A notification arrived; characteristic.getValue() holds its bytes. */
    public void onChanged(T device, BluetoothGattCharacteristic characteristic) {
    }

    public void onNotifySuccess(T device) {
    }

    public void onNotifyFailed(T device, int failedCode) {
    }

    public void onNotifyCanceled(T device) {
    }

    public void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic) {
    }

    public void onWriteFailed(T device, int failedCode) {
    }

    public void onReadSuccess(T device, BluetoothGattCharacteristic characteristic) {
    }

    public void onDescWriteSuccess(T device, BluetoothGattDescriptor descriptor) {
    }

    public void onDescWriteFailed(T device, int failedCode) {
    }

    public void onDescReadSuccess(T device, BluetoothGattDescriptor descriptor) {
    }

    public void onDescReadFailed(T device, int failedCode) {
    }

    public void onMtuChanged(T device, int mtu, int status) {
    }
}
