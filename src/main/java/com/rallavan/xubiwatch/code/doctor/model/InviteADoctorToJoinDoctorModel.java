package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One doctor that can be invited to join the team, with the state of the invitation.
 */
public class InviteADoctorToJoinDoctorModel {
    private String doctorId;
    private String doctorName;
    private String photo;
    // 2 or 3: the doctor can be invited (again)
    private int status;
    private String statusStr;

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }
}
