package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One patient group of the doctor with its member count.
 */
public class PatientModel {
    private String id;
    private String name;
    private String img;
    private String cnt;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCnt() {
        return cnt;
    }
}
