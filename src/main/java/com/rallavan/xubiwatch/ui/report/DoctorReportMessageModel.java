package com.rallavan.xubiwatch.ui.report;

/**
 * Content of one report of the little doctor.
 */
public class DoctorReportMessageModel {
    // 1 healthy, 2 abnormal data
    private int operation;
    private String messages;

    public int getOperation() {
        return operation;
    }

    public String getMessages() {
        return messages;
    }
}
