/*
 * A read-only holder with getters and no setters. All three fields are Strings, so recordType and
 * inspectionTime are not parsed here.
 */
package com.rallavan.xubiwatch.model;

/**
 * One entry of the health record list.
 */
public class HealthRecordListModel {
    private String recordId;
    // "1" to "6"
    private String recordType;
    private String inspectionTime;

    public String getRecordId() {
        return recordId;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getInspectionTime() {
        return inspectionTime;
    }
}
