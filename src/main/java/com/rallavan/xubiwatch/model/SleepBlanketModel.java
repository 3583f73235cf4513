/*
 * A read-only holder whose heart rate, breath rate, device state and network state are all Strings
 * with getters and no setters, so nothing here parses them.
 */
package com.rallavan.xubiwatch.model;

/**
 * Latest reading of the sleep blanket.
 */
public class SleepBlanketModel {
    private String heartRateStr;
    private String breathRateStr;
    private String deviceState;
    private String networkState;

    public String getHeartRateStr() {
        return heartRateStr;
    }

    public String getBreathRateStr() {
        return breathRateStr;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public String getNetworkState() {
        return networkState;
    }
}
