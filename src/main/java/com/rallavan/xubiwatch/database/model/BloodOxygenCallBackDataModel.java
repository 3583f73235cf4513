/*
 * Holds one oximeter reading row as a Room entity. It shares createTime, userId, mac, heartRate,
 * bloodOxygen and pi with BloodOxygenLocalDataModel, has no packageNum, and adds deviceType, three
 * flag Strings, warningFlag and warningId.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One oximeter reading as returned by the server after upload, with its warning flags.
 */
@Entity
public class BloodOxygenCallBackDataModel {
    @PrimaryKey(autoGenerate = true)
    private int _id;
    private String createTime;
    private String userId;
    private String mac;
    private int deviceType;
    private int heartRate;
    private int bloodOxygen;
    /**
     * A double, stored as REAL, with the same name and type as BloodOxygenLocalDataModel.pi.
     */
    private double pi;
    /**
     * These three flags are Strings, unlike the int flags in ArmBandCallBackDataModel and
     * BloodPressureCallBackDataModel. They default to null, which Room writes as NULL.
     */
    private String bloodOxygenFlag;
    private String heartRateFlag;
    private String piFlag;
    /**
     * warningFlag is a String while warningId is an int that stays 0 when never set.
     */
    private String warningFlag;
    private int warningId;

    /**
     * Room builds rows through this empty constructor and the setters.
     */
    public BloodOxygenCallBackDataModel() {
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

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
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

    public String getBloodOxygenFlag() {
        return bloodOxygenFlag;
    }

    public void setBloodOxygenFlag(String bloodOxygenFlag) {
        this.bloodOxygenFlag = bloodOxygenFlag;
    }

    public String getHeartRateFlag() {
        return heartRateFlag;
    }

    public void setHeartRateFlag(String heartRateFlag) {
        this.heartRateFlag = heartRateFlag;
    }

    public String getPiFlag() {
        return piFlag;
    }

    public void setPiFlag(String piFlag) {
        this.piFlag = piFlag;
    }

    public String getWarningFlag() {
        return warningFlag;
    }

    public void setWarningFlag(String warningFlag) {
        this.warningFlag = warningFlag;
    }

    public int getWarningId() {
        return warningId;
    }

    public void setWarningId(int warningId) {
        this.warningId = warningId;
    }
}
