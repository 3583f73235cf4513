/*
 * A Room entity that stores one measurement row: user and device identity, numeric glucose and
 * uric acid values, the lipid panel as text, a text flag for each value, and an overall warning
 * flag and id. The class has no logic. Room builds rows with the public no-argument constructor
 * and reads and writes each private field through its getter and setter. Unlike
 * BloodSugarLocalDataModel, rows here get a generated integer key, so several rows may share one
 * createTime, and glucose is a float rather than a String.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One blood sugar, uric acid or blood lipid reading as returned by the server after upload,
 * with its warning flags.
 */
@Entity
public class BloodSugarCallBackDataModel {
    /**
     * Room generates the key on insert while _id is 0, which is the default of a new object.
     * Callers therefore leave it unset for new rows, and a non-zero value is written as given.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    private String createTime;
    private String userId;
    private String mac;
    private int deviceType;
    /**
     * HI and Lo default to false, so a row built without setting them reads as neither high nor
     * low.
     */
    private boolean HI;
    private boolean Lo;
    /**
     * glucose and uaResult are primitive floats, so an unset value reads as 0.0 rather than null
     * and cannot be told apart from a real zero.
     */
    private float glucose;
    private float uaResult;
    /**
     * The lipid values and ratios are kept as Strings, so SQL comparisons on these columns compare
     * text unless the query casts them.
     */
    private String valueChol;
    private String valueTrig;
    private String valueHdlChol;
    private String valueCalcLdl;
    private String valueTcHdl;
    private String ldlcHdlc;
    private String nonHdlc;
    private String cardioCbekUnit;
    /**
     * Each flag string pairs with the value of the same name prefix. The class does not check or
     * derive any flag; it only carries what was set.
     */
    private String glucoseState;
    private String glucoseFlag;
    private String uaFlag;
    private String cholFlag;
    private String trigFlag;
    private String hdlCholFlag;
    private String calcLdlFlag;
    /**
     * warningFlag and warningId mark the row as a whole. warningId is an int, so an unset id reads
     * as 0.
     */
    private String warningFlag;
    private int warningId;

    public BloodSugarCallBackDataModel() {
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

    public float getGlucose() {
        return glucose;
    }

    public void setGlucose(float glucose) {
        this.glucose = glucose;
    }

    public float getUaResult() {
        return uaResult;
    }

    public void setUaResult(float uaResult) {
        this.uaResult = uaResult;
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

    public String getGlucoseState() {
        return glucoseState;
    }

    public void setGlucoseState(String glucoseState) {
        this.glucoseState = glucoseState;
    }

    public String getGlucoseFlag() {
        return glucoseFlag;
    }

    public void setGlucoseFlag(String glucoseFlag) {
        this.glucoseFlag = glucoseFlag;
    }

    public String getUaFlag() {
        return uaFlag;
    }

    public void setUaFlag(String uaFlag) {
        this.uaFlag = uaFlag;
    }

    public String getCholFlag() {
        return cholFlag;
    }

    public void setCholFlag(String cholFlag) {
        this.cholFlag = cholFlag;
    }

    public String getTrigFlag() {
        return trigFlag;
    }

    public void setTrigFlag(String trigFlag) {
        this.trigFlag = trigFlag;
    }

    public String getHdlCholFlag() {
        return hdlCholFlag;
    }

    public void setHdlCholFlag(String hdlCholFlag) {
        this.hdlCholFlag = hdlCholFlag;
    }

    public String getCalcLdlFlag() {
        return calcLdlFlag;
    }

    public void setCalcLdlFlag(String calcLdlFlag) {
        this.calcLdlFlag = calcLdlFlag;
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
