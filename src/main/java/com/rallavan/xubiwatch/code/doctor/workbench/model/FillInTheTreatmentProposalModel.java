/*
 * Holds one treatment proposal for a patient as read-only strings plus a list of picture
 * addresses; memoDate and createBy are plain text with no parsing.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.model;

import java.util.List;

/**
 * One treatment proposal written for a patient.
 */
public class FillInTheTreatmentProposalModel {
    private String patientName;
    private String title;
    private String content;
    private String memoDate;
    private String createBy;
    // picture addresses
    private List<String> urls;

    public String getPatientName() {
        return patientName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMemoDate() {
        return memoDate;
    }

    public String getCreateBy() {
        return createBy;
    }

    /**
     * Returns the stored list itself, not a copy; it may be null.
     */
    public List<String> getUrls() {
        return urls;
    }
}
