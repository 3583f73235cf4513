/*
 * Ties one group chat to its patient through four read-only strings: the group id, the patient's
 * id, patientImId and the patient's name.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.model;

/**
 * The patient behind a patient group chat.
 */
public class GroupToPatientInfoModel {
    private String groupID;
    private String patientId;
    private String patientImId;
    private String patientName;

    /**
     * The getter keeps the field's upper-case ID spelling.
     */
    public String getGroupID() {
        return groupID;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientImId() {
        return patientImId;
    }

    public String getPatientName() {
        return patientName;
    }
}
