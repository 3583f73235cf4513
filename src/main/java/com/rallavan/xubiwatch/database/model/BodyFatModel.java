/*
 * A plain data holder for one body fat reading; it is not a Room entity. The identity fields,
 * weight and body fat go in through setters. weightFlag, bmi and bmiFlag have only getters, so
 * nothing in this class assigns them.
 */
package com.rallavan.xubiwatch.database.model;

/**
 * One body fat scale reading, sent to the server as JSON and read back from it. Not stored
 * locally.
 */
public class BodyFatModel {
    private String userId;
    private String mac;
    private String deviceType;
    private String createTime;
    /**
     * weight, bodyFat and bmi are primitive doubles, so an unset value reads as 0.0, never null.
     */
    private double weight;
    private String weightFlag;
    private double bodyFat;
    private double bmi;
    private String bmiFlag;

    public BodyFatModel() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getWeightFlag() {
        return weightFlag;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public double getBmi() {
        return bmi;
    }

    public String getBmiFlag() {
        return bmiFlag;
    }
}
