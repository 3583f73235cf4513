package com.rallavan.xubiwatch.code.doctor.workbench.model;

/**
 * One medical group of the team.
 */
public class DoctorTeamGroupModel {
    private String groupId;
    private String groupName;
    // chat group id
    private long gid;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getGid() {
        return gid;
    }
}
