package com.rallavan.xubiwatch.code.doctor.model;

/**
 * State of the doctor registration.
 */
public class RegisterStatusModel {
    // 200 nothing to report, 0 in review, 1 approved
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
