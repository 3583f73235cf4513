/*
 * Holds one team and the name and photo of its person in charge as four read-only strings, each
 * null when not set.
 */
package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One team with its person in charge.
 */
public class TeamManagerModel {
    private String teamId;
    private String teamName;
    private String chargeName;
    private String chargePhoto;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getChargeName() {
        return chargeName;
    }

    public String getChargePhoto() {
        return chargePhoto;
    }
}
