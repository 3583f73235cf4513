/*
 * Holds one oximeter reading row as a Room entity, with heart rate, blood oxygen and pi plus the
 * user and device mac it came from.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One oximeter reading as read from the device, kept until it is uploaded.
 */
@Entity
public class BloodOxygenLocalDataModel {
    /**
     * Room assigns _id on insert while it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    private String createTime;
    private String userId;
    private String mac;
    private int heartRate;
    private int bloodOxygen;
    private double pi;
    /**
     * packageNum exists only on this entity. BloodOxygenCallBackDataModel has no field to receive
     * it when a reading is copied there.
     */
    private int packageNum;

    /**
     * Room creates rows with this constructor, then fills the private fields through the setters.
     */
    public BloodOxygenLocalDataModel() {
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

    public double getPi() {
        return pi;
    }

    public void setPi(double pi) {
        this.pi = pi;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }
}
