/*
 * Carries the outcome of one body fat measurement: a success flag, weight in kilograms, a MAC
 * address, an optional message and an optional full body fat model. The three-argument constructor
 * fills only the flag, weight and MAC, so the message and model must be set afterwards through
 * their setters.
 */
package com.rallavan.xubiwatch.event;

import com.rallavan.xubiwatch.database.model.BodyFatModel;

/**
 * <pre>
 *     desc   : 体脂秤管理1
 * </pre>
 */
public class BodyFatEvent {

    /**
     * 测量是否成功
     */
    private boolean isSuccess;

    /**
     * Optional text, read back as an empty string when unset.
     */
    private String message;

    /**
     * 体脂数据
     */
    private BodyFatModel mBodyFatModel;

    /**
     * 体重千克
     */
    private double ppWeightKg;
    /**
     * mac地址
     */
    private String mac;

    public BodyFatEvent(boolean isSuccess, double ppWeightKg, String mac) {
        this.isSuccess = isSuccess;
        this.ppWeightKg = ppWeightKg;
        this.mac = mac;
    }

    /**
     * Leaves every field at its default: false, 0.0 weight and null references.
     */
    public BodyFatEvent() {
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public double getPpWeightKg() {
        return ppWeightKg;
    }

    public void setPpWeightKg(double ppWeightKg) {
        this.ppWeightKg = ppWeightKg;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BodyFatModel getBodyFatModel() {
        return mBodyFatModel;
    }

    public void setBodyFatModel(BodyFatModel bodyFatModel) {
        this.mBodyFatModel = bodyFatModel;
    }
}
