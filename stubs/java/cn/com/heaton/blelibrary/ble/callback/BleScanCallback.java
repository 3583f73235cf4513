// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): scan events, on the main thread.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleScanCallback<T> {

    /** A device was found; scanRecord is the raw advertising data. */
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStart() {
    }

    /** The scan ended: its period ran out or stopScan() was called. */
    public void onStop() {
    }

    /** errorCode is a ScanCallback.SCAN_FAILED_* code or Ble.ERROR_BLUETOOTH_OFF. */
    public void onScanFailed(int errorCode) {
    }
}
