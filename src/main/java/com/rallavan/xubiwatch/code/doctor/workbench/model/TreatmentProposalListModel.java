package com.rallavan.xubiwatch.code.doctor.workbench.model;

/**
 * One type of treatment proposal.
 */
public class TreatmentProposalListModel {
    // name of the proposal type
    private String key;
    // proposal type sent to the server
    private String value;
    private String icon;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getIcon() {
        return icon;
    }
}
