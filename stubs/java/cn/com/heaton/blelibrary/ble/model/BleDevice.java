// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): a remote device the library connects, with its connection state.
package cn.com.heaton.blelibrary.ble.model;

import android.bluetooth.BluetoothProfile;

/**
 * A remote BLE device known to {@link cn.com.heaton.blelibrary.ble.Ble}. The connection state is
 * one of {@link BluetoothProfile#STATE_DISCONNECTED} (0), {@link BluetoothProfile#STATE_CONNECTING}
 * (1) and {@link BluetoothProfile#STATE_CONNECTED} (2); only the library changes it.
 */
public class BleDevice {

    private final String bleAddress;
    private String bleName;
    private volatile int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    /** When set, the library reconnects the device by itself after the link is lost. */
    private boolean autoConnect;

    public BleDevice(String address, String name) {
        this.bleAddress = address;
        this.bleName = name;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /** Called by the library only. */
    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public boolean isConnected() {
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return connectionState == BluetoothProfile.STATE_CONNECTING;
    }

    public boolean isDisconnected() {
        return connectionState == BluetoothProfile.STATE_DISCONNECTED;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    @Override
    public String toString() {
        return "BleDevice{address=" + bleAddress + ", name=" + bleName + ", state=" + connectionState + "}";
    }
}
