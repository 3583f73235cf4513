/*
 * Holds one memorandum as read-only strings plus a list of picture addresses; createTime stays as
 * text and is not parsed.
 */
package com.rallavan.xubiwatch.code.doctor.model;

import java.util.List;

/**
 * One memorandum entry of the doctor.
 */
public class MemorandumModel {
    private String title;
    private String content;
    private String createTime;
    // picture addresses
    private List<String> urls;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Hands out the stored list itself, not a copy, and it may be null.
     */
    public List<String> getUrls() {
        return urls;
    }
}
