package com.rallavan.xubiwatch.code.doctor.workbench.model;

import java.io.Serializable;

/**
 * One patient of a patient group. Serializable because it travels inside
 * PatientListModelParent.
 */
public class PatientListModelChild implements Serializable {
    private String userId;
    private String userName;
    private String userImId;
    private String userImg;
    private boolean onlineStatus;
    private String groupId;
    private String patientGroupId;
    // names of the doctor group and the patient group
    private String dgAndpgName;
    // chat group id; 0 until the chat has been created
    private long gid;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImId() {
        return userImId;
    }

    public String getUserImg() {
        return userImg;
    }

    public boolean getOnlineStatus() {
        return onlineStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPatientGroupId() {
        return patientGroupId;
    }

    public String getDgAndpgName() {
        return dgAndpgName;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }
}
