/*
 * A Room entity for one sleep summary row: user and device identity, deep and light sleep times, a
 * sleep flag, a wake time and a sedentary count, with a generated integer key. It has no logic;
 * Room uses the public no-argument constructor and each getter and setter.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One sleep and sedentary summary from the armband.
 */
@Entity
public class SleepModel {
    /**
     * Room generates _id on insert while it is 0 (the default), so several rows can share one
     * createTime.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    private String createTime;
    private String userId;
    private String mac;
    /**
     * Sleep and wake times are text, and the class does not parse them, so any arithmetic requires
     * converting them first.
     */
    private String deepSleepTime;
    private String lightSleepTime;
    private int sleepFlag;
    private String wakeTime;
    private int sedentaryTimes;

    public SleepModel() {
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

    public String getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(String deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public String getLightSleepTime() {
        return lightSleepTime;
    }

    public void setLightSleepTime(String lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public int getSleepFlag() {
        return sleepFlag;
    }

    public void setSleepFlag(int sleepFlag) {
        this.sleepFlag = sleepFlag;
    }

    public String getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    public int getSedentaryTimes() {
        return sedentaryTimes;
    }

    public void setSedentaryTimes(int sedentaryTimes) {
        this.sedentaryTimes = sedentaryTimes;
    }
}
