/*
 * Holds one blood pressure reading row as a Room entity. It has every field of
 * BloodPressureLocalDataModel under the same names and types, including about and HeartAnomaly. It
 * adds deviceType, int flags for blood pressure and heart rate, warningFlag and warningId, and
 * these extra fields stay at null or 0 unless set.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One blood pressure reading as returned by the server after upload, with its warning flags.
 */
@Entity
public class BloodPressureCallBackDataModel {
    @PrimaryKey(autoGenerate = true)
    private int _id;
    private String createTime;
    private String userId;
    private String mac;
    private int deviceType;
    private int diastolic;
    private int systolic;
    private int heartRate;
    /**
     * Room names the column after the field as written, HeartAnomaly with a capital H, while the
     * accessors are getHeartAnomaly and setHeartAnomaly. Queries must use the column name.
     */
    private int HeartAnomaly;
    /**
     * Both flags are ints, as in ArmBandCallBackDataModel, not Strings as in
     * BloodOxygenCallBackDataModel.
     */
    private int bloodPressureFlag;
    private int heartRateFlag;
    private int flag;
    private String realId;
    /**
     * warningFlag defaults to null and warningId to 0 when not set.
     */
    private String warningFlag;
    private int warningId;
    /**
     * Matches BloodPressureLocalDataModel.about in name and type.
     */
    private String about;

    /**
     * Room builds rows through this empty constructor and the setters.
     */
    public BloodPressureCallBackDataModel() {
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

    public int getHeartAnomaly() {
        return HeartAnomaly;
    }

    public void setHeartAnomaly(int HeartAnomaly) {
        this.HeartAnomaly = HeartAnomaly;
    }

    public int getBloodPressureFlag() {
        return bloodPressureFlag;
    }

    public void setBloodPressureFlag(int bloodPressureFlag) {
        this.bloodPressureFlag = bloodPressureFlag;
    }

    public int getHeartRateFlag() {
        return heartRateFlag;
    }

    public void setHeartRateFlag(int heartRateFlag) {
        this.heartRateFlag = heartRateFlag;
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

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }
}
