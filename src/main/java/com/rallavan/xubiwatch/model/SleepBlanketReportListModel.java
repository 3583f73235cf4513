package com.rallavan.xubiwatch.model;

/**
 * One entry of the sleep blanket report list.
 */
public class SleepBlanketReportListModel {
    private String time;

    public String getTime() {
        return time;
    }
}
