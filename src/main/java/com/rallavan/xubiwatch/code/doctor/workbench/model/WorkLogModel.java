/*
 * Holds one shift log entry as five read-only strings; memoDate and createTime are both kept as
 * text, and neither is parsed or compared here.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.model;

/**
 * One shift log entry of the medical group.
 */
public class WorkLogModel {
    private String title;
    private String content;
    private String memoDate;
    private String createTime;
    private String createBy;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMemoDate() {
        return memoDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateBy() {
        return createBy;
    }
}
