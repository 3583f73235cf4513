/*
 * Holds one user entry with contact details, an IM identity, a type and a set of integer flags,
 * filled through setters and read through getters. The String getters turn null into an empty
 * string, so callers can use the values without null checks, while the int fields read 0 until
 * they are set.
 */
package com.rallavan.xubiwatch.model.chat;

public class InvitationUserModel {
    /**
     * Kept apart from id; the two are separate fields and each setter writes only its own.
     */
    private int userId;
    private String remarks;
    private String imId;
    private String imName;
    private String address;
    private String face;
    /**
     * Stored as a plain int; no range is checked here.
     */
    private int type;
    private String label;
    private String phone;
    private int id;
    /**
     * The flags from here down are ints rather than booleans, so any integer passes through
     * unchanged and an unset flag reads 0.
     */
    private int reportFlag;
    private int healthFlag;
    private int historyFlag;
    private int realtimeFlag;
    private int remoteMeasureFlag;
    private int topFlag;
    private int disturbFlag;
    private int blacklistFlag;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Same null-to-empty rule as every other String getter here; setters store null as given, so
     * the field itself can still be null.
     */
    public String getRemarks() {
        return remarks == null ? "" : remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImId() {
        return imId == null ? "" : imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImName() {
        return imName == null ? "" : imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFace() {
        return face == null ? "" : face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the id field, which is distinct from userId; nothing here ties the two together.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    public int getHealthFlag() {
        return healthFlag;
    }

    public void setHealthFlag(int healthFlag) {
        this.healthFlag = healthFlag;
    }

    public int getHistoryFlag() {
        return historyFlag;
    }

    public void setHistoryFlag(int historyFlag) {
        this.historyFlag = historyFlag;
    }

    public int getRealtimeFlag() {
        return realtimeFlag;
    }

    public void setRealtimeFlag(int realtimeFlag) {
        this.realtimeFlag = realtimeFlag;
    }

    public int getRemoteMeasureFlag() {
        return remoteMeasureFlag;
    }

    public void setRemoteMeasureFlag(int remoteMeasureFlag) {
        this.remoteMeasureFlag = remoteMeasureFlag;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public int getDisturbFlag() {
        return disturbFlag;
    }

    public void setDisturbFlag(int disturbFlag) {
        this.disturbFlag = disturbFlag;
    }

    public int getBlacklistFlag() {
        return blacklistFlag;
    }

    public void setBlacklistFlag(int blacklistFlag) {
        this.blacklistFlag = blacklistFlag;
    }
}
