/*
 * A Room entity for one measurement row keyed on its createTime text. It holds the device and user
 * identity, the glucose state and high/low flags, the uric acid result, the lipid panel, and the
 * units for glucose, uric acid and the lipid values. It has no logic: Room builds the object with
 * the public no-argument constructor, then fills and reads each private field through its getter
 * and setter. Glucose is text here with its own unit field, while the uric acid result is a float.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One blood sugar, uric acid or blood lipid reading as read from the device, keyed on its
 * createTime and kept until it is uploaded.
 */
@Entity
public class BloodSugarLocalDataModel {
    @PrimaryKey
    @NonNull
    private String createTime;
    private String userId;
    private String mac;
    private int deviceType;
    private String glucoseState;
    /**
     * HI and Lo default to false, so a reading that never sets them is neither high nor low.
     */
    private boolean HI;
    private boolean Lo;
    /**
     * uaResult is a float defaulting to 0.0, so a missing value cannot be told apart from a real
     * zero. Its unit is kept separately in uaResultUnit.
     */
    private float uaResult;
    private String glucose;
    private String valueChol;
    private String valueTrig;
    private String valueHdlChol;
    private String valueCalcLdl;
    private String valueTcHdl;
    private String ldlcHdlc;
    private String nonHdlc;
    /**
     * cardioCbekUnit is one unit string shared by all the lipid values above it.
     */
    private String cardioCbekUnit;
    private String glucoseUnit;
    private String uaResultUnit;

    public BloodSugarLocalDataModel() {
    }

    @NonNull
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(@NonNull String createTime) {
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

    public String getGlucoseState() {
        return glucoseState;
    }

    public void setGlucoseState(String glucoseState) {
        this.glucoseState = glucoseState;
    }

    public boolean isHI() {
        return HI;
    }

    public void setHI(boolean HI) {
        this.HI = HI;
    }

    public boolean isLo() {
        return Lo;
    }

    public void setLo(boolean Lo) {
        this.Lo = Lo;
    }

    public float getUaResult() {
        return uaResult;
    }

    public void setUaResult(float uaResult) {
        this.uaResult = uaResult;
    }

    public String getGlucose() {
        return glucose;
    }

    public void setGlucose(String glucose) {
        this.glucose = glucose;
    }

    public String getValueChol() {
        return valueChol;
    }

    public void setValueChol(String valueChol) {
        this.valueChol = valueChol;
    }

    public String getValueTrig() {
        return valueTrig;
    }

    public void setValueTrig(String valueTrig) {
        this.valueTrig = valueTrig;
    }

    public String getValueHdlChol() {
        return valueHdlChol;
    }

    public void setValueHdlChol(String valueHdlChol) {
        this.valueHdlChol = valueHdlChol;
    }

    public String getValueCalcLdl() {
        return valueCalcLdl;
    }

    public void setValueCalcLdl(String valueCalcLdl) {
        this.valueCalcLdl = valueCalcLdl;
    }

    public String getValueTcHdl() {
        return valueTcHdl;
    }

    public void setValueTcHdl(String valueTcHdl) {
        this.valueTcHdl = valueTcHdl;
    }

    public String getLdlcHdlc() {
        return ldlcHdlc;
    }

    public void setLdlcHdlc(String ldlcHdlc) {
        this.ldlcHdlc = ldlcHdlc;
    }

    public String getNonHdlc() {
        return nonHdlc;
    }

    public void setNonHdlc(String nonHdlc) {
        this.nonHdlc = nonHdlc;
    }

    public String getCardioCbekUnit() {
        return cardioCbekUnit;
    }

    public void setCardioCbekUnit(String cardioCbekUnit) {
        this.cardioCbekUnit = cardioCbekUnit;
    }

    public String getGlucoseUnit() {
        return glucoseUnit;
    }

    public void setGlucoseUnit(String glucoseUnit) {
        this.glucoseUnit = glucoseUnit;
    }

    public String getUaResultUnit() {
        return uaResultUnit;
    }

    public void setUaResultUnit(String uaResultUnit) {
        this.uaResultUnit = uaResultUnit;
    }
}
