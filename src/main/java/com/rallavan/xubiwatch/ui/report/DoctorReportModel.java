/*
 * Holds one report entry with its id, two creation-time strings and a read flag, and only the read
 * flag can change after creation.
 */
package com.rallavan.xubiwatch.ui.report;

/**
 * One entry of the little doctor report list.
 */
public class DoctorReportModel {
    private String id;
    private String createTime;
    private String createTimeStr;
    // 0 unread, 1 read
    private int readed;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public int getReaded() {
        return readed;
    }

    /**
     * The only setter in this class, since id and both time strings have none.
     */
    public void setReaded(int readed) {
        this.readed = readed;
    }
}
