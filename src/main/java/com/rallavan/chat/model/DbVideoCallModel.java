/*
 * Holds a video or voice call record. It has call time, status, direction (incoming or outgoing),
 * media code and the user ids on each side. Getters for the ids and accounts return "" for null,
 * while time, status and type can return null.
 */
package com.rallavan.chat.model;

public class DbVideoCallModel {

    /**
     * 拨打时间
     */
    private String time = "00:00";
    /**
     * 通话状态：onhook：接受 mute：挂断
     */
    private String status;
    /**
     * 呼叫类型 incoming：呼入，outgoing呼出
     */
    private String type;
    /**
     * The getter returns "" when this is null.
     */
    private String loginId;
    /**
     * 0：视频；1：语音
     */
    private int code;
    private String desUid;
    private String srcUid;
    /**
     * Defaults to 2 unless set.
     */
    private int clienttype = 2;
    private String srcAccount;

    /**
     * Keeps the default time of "00:00" and sets the media code.
     */
    public DbVideoCallModel(String status, String type, int code) {
        this.status = status;
        this.type = type;
        this.code = code;
    }

    /**
     * Leaves code at its default 0, which the field comment gives as video.
     */
    public DbVideoCallModel(String time, String status, String type) {
        this.time = time;
        this.status = status;
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLoginId() {
        return loginId == null?"":loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesUid() {
        return desUid==null?"":desUid;
    }

    public void setDesUid(String desUid) {
        this.desUid = desUid;
    }

    public String getSrcUid() {
        return srcUid == null?"":srcUid;
    }

    public void setSrcUid(String srcUid) {
        this.srcUid = srcUid;
    }

    public int getClienttype() {
        return clienttype;
    }

    public void setClienttype(int clienttype) {
        this.clienttype = clienttype;
    }

    public String getSrcAccount() {
        return srcAccount==null?"":srcAccount;
    }

    public void setSrcAccount(String srcAccount) {
        this.srcAccount = srcAccount;
    }
}
