package com.rallavan.xubiwatch.code.doctor.workbench.model;

/**
 * One period of the group chat history; select marks the period being shown.
 */
public class DoctorChatHistoryTimeModel {
    // start of the period
    private String ctime;
    // end of the period
    private String etime;
    private boolean select;

    public String getCtime() {
        return ctime;
    }

    public String getEtime() {
        return etime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
