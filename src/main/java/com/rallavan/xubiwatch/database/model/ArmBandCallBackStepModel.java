package com.rallavan.xubiwatch.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One armband step count as returned by the server after upload, with its warning flags.
 */
@Entity
public class ArmBandCallBackStepModel {
    @PrimaryKey(autoGenerate = true)
    private int _id;
    private String createTime;
    private String userId;
    private String mac;
    /**
     * A long, matching ArmBandLocalStepModel.step, so counts copy across without narrowing.
     */
    private long step;
    private int stepFlag;
    private String warningFlag;
    private int warningId;

    public ArmBandCallBackStepModel() {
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

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public int getStepFlag() {
        return stepFlag;
    }

    public void setStepFlag(int stepFlag) {
        this.stepFlag = stepFlag;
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
