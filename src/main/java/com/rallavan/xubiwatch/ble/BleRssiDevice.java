package com.rallavan.xubiwatch.ble;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;

/**
 * The app's BLE device: the library device plus what a scan reports (signal strength and
 * advertisement) and whether it is picked in the scan list. Auto-reconnect is the library
 * device's own setting.
 */
public class BleRssiDevice extends BleDevice {
    private int rssi;
    private ScanRecord scanRecord;
    private boolean selected;

    public BleRssiDevice(String address, String name) {
        super(address, name);
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
