/*
 * Serializable data holder that pairs a group id and name with a list of PatientListModelParent
 * entries. It is read and written only through plain getters and setters, and the list is stored
 * as given, staying null until it is set.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientListModelParentParent implements Serializable {
    private String dgroupId;
    private String dgroupName;
    private ArrayList<PatientListModelParent> patientGroups;

    public String getDgroupId() {
        return dgroupId;
    }

    public void setDgroupId(String dgroupId) {
        this.dgroupId = dgroupId;
    }

    public String getDgroupName() {
        return dgroupName;
    }

    public void setDgroupName(String dgroupName) {
        this.dgroupName = dgroupName;
    }

    public ArrayList<PatientListModelParent> getPatientGroups() {
        return patientGroups;
    }

    public void setPatientGroups(ArrayList<PatientListModelParent> patientGroups) {
        this.patientGroups = patientGroups;
    }
}
