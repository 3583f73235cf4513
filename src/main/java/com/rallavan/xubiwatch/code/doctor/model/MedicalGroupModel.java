/*
 * Holds one medical group as read-only values: its name, photo, a member count and two lists of
 * pickable doctor and patient-group entries.
 */
package com.rallavan.xubiwatch.code.doctor.model;

import java.util.ArrayList;

/**
 * One medical group with its doctors and patient groups.
 */
public class MedicalGroupModel {
    private String name;
    private String photo;
    private int count;
    private ArrayList<NewMedicalGroupDoctorModel> doctors;
    private ArrayList<NewMedicalGroupPatientModel> patientGroups;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, not a copy, so a change such as toggling select shows
     * through this object; it may be null.
     */
    public ArrayList<NewMedicalGroupDoctorModel> getDoctors() {
        return doctors;
    }

    public ArrayList<NewMedicalGroupPatientModel> getPatientGroups() {
        return patientGroups;
    }
}
