/*
 * Holds one step count row as a Room entity, keyed on createTime rather than on a generated id.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One armband step count as read from the device, keyed on its createTime.
 */
@Entity
public class ArmBandLocalStepModel {
    @PrimaryKey
    @NonNull
    private String createTime;
    private String userId;
    private String mac;
    private long step;

    public ArmBandLocalStepModel() {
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

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }
}
