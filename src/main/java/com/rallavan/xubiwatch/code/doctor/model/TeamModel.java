/*
 * Holds one team's id and name as read-only strings.
 */
package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One team.
 */
public class TeamModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
