/*
 * Holds one armband reading row as a Room entity: blood pressure, heart rate, blood oxygen,
 * temperature, battery and wear state, with the user and device mac it came from. Its fields are a
 * subset of ArmBandCallBackDataModel's, with the same names and types, so a reading can be copied
 * across setter by setter.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One armband reading as read from the device, kept until it is uploaded.
 */
@Entity
public class ArmBandLocalDataModel {
    /**
     * Left at 0, _id is replaced by a generated key on insert. Rows to update or delete need the
     * _id they were read back with.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    private String createTime;
    private String userId;
    private String mac;
    private int diastolic;
    private int systolic;
    private int heartRate;
    private int bloodOxygen;
    /**
     * The only floating-point measure here, and Room stores it as REAL.
     */
    private double temperature;
    private int battery;
    private int flag;
    private String realId;
    /**
     * Stored by Room as 0 or 1.
     */
    private boolean wearFlag;

    /**
     * Room creates rows through this no-argument constructor and fills the private fields through
     * the setters.
     */
    public ArmBandLocalDataModel() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getRealId() {
        return realId;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public boolean isWearFlag() {
        return wearFlag;
    }

    public void setWearFlag(boolean wearFlag) {
        this.wearFlag = wearFlag;
    }
}
