package com.rallavan.xubiwatch.code.doctor.workbench.model;

/**
 * Whether the doctor may create a team, with the reason when not.
 */
public class CheckCreateTeamModel {
    // 200 when a team may be created
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
