package com.rallavan.chat.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat target (buddy, group or stranger) of the logged-in user.
 */
@Entity
public class DBChatTargetEntity {
    /**
     * Left at 0, Room generates a new key on insert. A non-zero value inserts or updates that
     * exact row.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    /**
     * Account the row belongs to, so targets saved under different logins in the same table can be
     * told apart.
     */
    private String loginJidName;
    private String jidName;
    private String nickName;
    private String imageUrl;
    private String remarks;
    private String groupNick;
    private String other;
    private String type;
    private int istop;

    /**
     * Room uses this constructor because it is the only one. Adding a constructor with arguments
     * would change how Room builds rows.
     */
    public DBChatTargetEntity() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getLoginJidName() {
        return loginJidName;
    }

    public void setLoginJidName(String loginJidName) {
        this.loginJidName = loginJidName;
    }

    public String getJidName() {
        return jidName;
    }

    public void setJidName(String jidName) {
        this.jidName = jidName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getGroupNick() {
        return groupNick;
    }

    public void setGroupNick(String groupNick) {
        this.groupNick = groupNick;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    @Override
    public String toString() {
        // Lists every field for logging. Unset strings print as null, and unset ints print as 0.
        return "DBChatTargetEntity{" +
                "_id=" + _id +
                ", loginJidName='" + loginJidName + '\'' +
                ", jidName='" + jidName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", remarks='" + remarks + '\'' +
                ", groupNick='" + groupNick + '\'' +
                ", other='" + other + '\'' +
                ", type='" + type + '\'' +
                ", istop=" + istop +
                '}';
    }
}
