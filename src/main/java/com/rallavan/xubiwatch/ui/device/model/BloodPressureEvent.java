package com.rallavan.xubiwatch.ui.device.model;

/**
 * One reading of the blood pressure watch, uploaded to the server as JSON and read back from it.
 * flag is 1 for a live reading and 0 for one synced from the watch's history; about is the arm
 * ("1" left, "2" right).
 */
public class BloodPressureEvent {
    private String time;
    private int num;
    private int heartRate;
    private int systolic;
    private int diastolic;
    private String about;
    private int flag;

    public BloodPressureEvent(String time, int num, int heartRate, int systolic, int diastolic) {
        this.time = time;
        this.num = num;
        this.heartRate = heartRate;
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    public String getTime() {
        return time;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
