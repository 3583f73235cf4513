/*
 * Holds one user search result: nickname, avatar, mobile, IM id, ids, whether a friendship exists,
 * and the last message with its time. The String getters return an empty string for null fields,
 * so display code needs no null checks.
 */
package com.rallavan.xubiwatch.model.chat;

public class SearchFriendModel {
    private String nickName;
    private String face;
    private String mobile;
    private int userType;
    private String imId;
    private int userId;
    /**
     * Defaults to false until setHasFriend is called, and is read through isHasFriend, following
     * the bean naming for booleans.
     */
    private boolean hasFriend;
    private String lastMsg;
    /**
     * Kept as a String; no parsing or format check happens here, so whatever text is set comes
     * back unchanged.
     */
    private String lastTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face == null ? "" : face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getImId() {
        return imId == null ? "" : imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public boolean isHasFriend() {
        return hasFriend;
    }

    public void setHasFriend(boolean hasFriend) {
        this.hasFriend = hasFriend;
    }

    public String getLastMsg() {
        return lastMsg == null ? "" : lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastTime() {
        return lastTime == null ? "" : lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
