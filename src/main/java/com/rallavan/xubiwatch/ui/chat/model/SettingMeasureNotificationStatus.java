package com.rallavan.xubiwatch.ui.chat.model;

/**
 * Ambulatory blood pressure measurement set up for a patient.
 */
public class SettingMeasureNotificationStatus {
    private String id;
    // 1 on
    private int onOff;
    // 0 left arm, 1 right arm
    private int direction;
    private String startTime;
    private String period;
    private String duration;

    public String getId() {
        return id;
    }

    public int getOnOff() {
        return onOff;
    }

    public int getDirection() {
        return direction;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPeriod() {
        return period;
    }

    public String getDuration() {
        return duration;
    }
}
