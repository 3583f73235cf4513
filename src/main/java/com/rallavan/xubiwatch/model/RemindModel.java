package com.rallavan.xubiwatch.model;

/**
 * One reminder of the user. Also posted as a sticky event to open it for editing.
 */
public class RemindModel {
    private long id;
    private String content;
    private String remindTime;
    private String remindMode;
    private String remindInterval;
    private String remindRange;
    // "0" off, "1" on
    private String status;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getRemindMode() {
        return remindMode;
    }

    public String getRemindInterval() {
        return remindInterval;
    }

    public String getRemindRange() {
        return remindRange;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
