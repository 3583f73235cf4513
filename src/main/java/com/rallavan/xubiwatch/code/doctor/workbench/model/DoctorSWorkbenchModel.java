package com.rallavan.xubiwatch.code.doctor.workbench.model;

import java.util.ArrayList;

/**
 * Chat group ids of the doctor's team, used to pick the patient group conversations.
 */
public class DoctorSWorkbenchModel {
    // chat group ids of the doctors' own groups
    private ArrayList<Long> gids;
    // chat group ids of the patient groups
    private ArrayList<Long> patientGroupGids;

    public DoctorSWorkbenchModel() {
    }

    public ArrayList<Long> getGids() {
        return gids;
    }

    public void setGids(ArrayList<Long> gids) {
        this.gids = gids;
    }

    public ArrayList<Long> getPatientGroupGids() {
        return patientGroupGids;
    }
}
