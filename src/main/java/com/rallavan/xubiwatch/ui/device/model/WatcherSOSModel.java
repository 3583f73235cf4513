/*
 * Mutable holder for one SOS contact's name and mobile number; both fields start null and change
 * only through the setters, which do not check their values.
 */
package com.rallavan.xubiwatch.ui.device.model;

/**
 * One SOS contact of the watch.
 */
public class WatcherSOSModel {
    private String name;
    private String mobileNo;

    public WatcherSOSModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
