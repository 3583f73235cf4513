package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One medical group a patient can be moved to.
 */
public class GroupModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
