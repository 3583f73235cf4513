/*
 * Holds a signed-in user's profile and session fields as strings: id, type, token, contact and
 * name details, plus imId and imPwd. Every getter returns "" in place of null, so a model that was
 * never filled reads as all-empty strings rather than null.
 */
package com.rallavan.xubiwatch.model;

public class LoginModel {
    private String id;
    private String imId;
    private String imPwd;
    private String type;
    /**
     * token is stored as given; an unset token reads back as "", so callers check for emptiness
     * rather than null.
     */
    private String token;
    private String face;
    /**
     * birthday and gender are kept as free text; nothing here parses a date or limits gender to
     * fixed values.
     */
    private String birthday;
    private String mobile;
    private String realName;
    private String nickName;
    private String gender;
    private String membership;

    public String getId() {
        if (id == null) return "";
        return id;
    }

    /**
     * Setters accept null, which the matching getter then reports as "".
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        if (mobile == null) return "";
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        if (realName == null) return "";
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        if (nickName == null) return "";
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        if (gender == null) return "";
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getType() {
        if (type == null) return "";
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBirthday() {
        if (birthday == null) return "";
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getToken() {
        if (token == null) return "";
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImId() {
        if (imId == null) return "";
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImPwd() {
        if (imPwd == null) return "";
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public String getFace() {
        if (face == null) return "";
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * membership is a string, so any level or flag it carries is interpreted by callers, not here.
     */
    public String getMembership() {
        if (membership == null) return "";
        return membership;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }
}
