package com.rallavan.xubiwatch.code.doctor.workbench.model;

/**
 * One patient with the number of alarms raised.
 */
public class PatientAlertListModel {
    private String id;
    private String name;
    private String face;
    // number of general alarms
    private String cnt1;
    // number of important alarms
    private String cnt2;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getCnt1() {
        return cnt1;
    }

    public String getCnt2() {
        return cnt2;
    }
}
