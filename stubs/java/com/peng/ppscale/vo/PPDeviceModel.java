// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): the scale a reading came from.
package com.peng.ppscale.vo;

public class PPDeviceModel {

    private final String deviceMac;
    private String firmwareVersion;
    /** Percent; -1 until the scale has reported it. */
    private int batteryPower = -1;

    public PPDeviceModel(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }
}
