package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One medical group of the team with its member count.
 */
public class TeamDoctorInfoModel {
    private String id;
    private String name;
    private String photo;
    private String count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCount() {
        return count;
    }
}
