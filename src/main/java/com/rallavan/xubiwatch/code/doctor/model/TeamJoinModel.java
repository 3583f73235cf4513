/*
 * Holds one request to join the team as five read-only strings; date is kept as text and not
 * parsed, and any field not set reads as null.
 */
package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One request to join the team.
 */
public class TeamJoinModel {
    private String id;
    private String name;
    private String photo;
    private String notes;
    private String date;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNotes() {
        return notes;
    }

    public String getDate() {
        return date;
    }
}
