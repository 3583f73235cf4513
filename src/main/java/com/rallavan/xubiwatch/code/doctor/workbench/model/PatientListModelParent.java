/*
 * Holds one patient group with its chat group id, online and total counts and its patient rows.
 * Being Serializable, it and every PatientListModelChild in patientList must stay serializable for
 * the group to travel as an extra.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One patient group with its patients. Serializable because it travels as an intent extra.
 */
public class PatientListModelParent implements Serializable {
    // chat group id
    private long gId;
    private String groupId;
    private String groupName;
    private String groupImg;
    /**
     * onLineCnt and totalCnt are stored as given; they are not counted from patientList.
     */
    private int onLineCnt;
    private int totalCnt;
    private ArrayList<PatientListModelChild> patientList;

    /**
     * Getter spelled getgId for the field gId; it reads 0 when no chat group id was set.
     */
    public long getgId() {
        return gId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public int getOnLineCnt() {
        return onLineCnt;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public ArrayList<PatientListModelChild> getPatientList() {
        return patientList;
    }
}
