// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): makes the app's device objects for scan results.
package cn.com.heaton.blelibrary.ble.model;

/** Builds the device object the library hands out for a scanned address. */
public interface BleFactory<T extends BleDevice> {

    T create(String address, String name);
}
