/*
 * Holds a doctor's or nurse's profile as plain values with getters. Only gid can be changed after
 * the object exists, through setGid. Age, birthday and the other profile fields are kept as
 * strings with no parsing or checks, so a field that was never set reads as null, and type and gid
 * read as 0.
 */
package com.rallavan.xubiwatch.code.doctor.model;

/**
 * Profile of a doctor or nurse.
 */
public class DoctorInfoModel {
    private String id;
    private String name;
    private String imageUrl;
    /**
     * Kept as text, not a number, so a caller that needs arithmetic on the age must parse it
     * first.
     */
    private String age;
    private String gender;
    private String birthday;
    private String educationStr;
    private String working;
    private String city;
    private String university;
    private String idCard;
    private String titleStr;
    private String expertise;
    private String resume;
    private String teamId;
    private String teamName;
    private String groupId;
    private String groupName;
    // passed on to the chat screen, where 1 shows the chat tab alone
    private int type;
    // chat group id; 0 until it has been fetched
    private long gid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEducationStr() {
        return educationStr;
    }

    public String getWorking() {
        return working;
    }

    public String getCity() {
        return city;
    }

    public String getUniversity() {
        return university;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public String getExpertise() {
        return expertise;
    }

    public String getResume() {
        return resume;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getType() {
        return type;
    }

    public long getGid() {
        return gid;
    }

    /**
     * Takes any value with no check: a later call overwrites the earlier id, and passing 0 puts
     * the object back in the not-yet-fetched state.
     */
    public void setGid(long gid) {
        this.gid = gid;
    }
}
