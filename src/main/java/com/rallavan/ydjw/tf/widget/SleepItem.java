package com.rallavan.ydjw.tf.widget;

/**
 * One bar of the sleep chart. status is 1 deep sleep, 2 light sleep, 3 awake and 4 a filler for
 * time without a record; duration is in minutes.
 */
public class SleepItem {
    private int status;
    private String startTime;
    private String endTime;
    private int duration;

    public SleepItem() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
