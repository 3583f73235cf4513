/*
 * Carries one team invitation as four read-only strings: the invitation id, the chargeId of the
 * person in charge, the invited doctor's id and a name.
 */
package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One invitation to join a team.
 */
public class InviteTeamModel {
    private String id;
    private String chargeId;
    private String doctorId;
    private String name;

    public String getId() {
        return id;
    }

    public String getChargeId() {
        return chargeId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }
}
