/*
 * Plain Room entity: each of the eight fields is a column, filled by Room through the no-argument
 * constructor and the setters. The key is otherJidName alone, while loginJidName is an ordinary
 * column, so only one row per other jid name can exist at a time. Writing a second request from
 * the same jid is a key conflict, and the DAO's conflict strategy decides its outcome.
 */
package com.rallavan.chat.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One friend request received or sent, keyed on the other side's jid name.
 */
@Entity
public class DBChatContactHistoryEntity {
    /**
     * Room requires a non-null primary key column; the constructor leaves this null, so it must be
     * set before the row is inserted.
     */
    @PrimaryKey
    @NonNull
    private String otherJidName;
    private String otherNickName;
    private String iconImageUrl;
    private String loginJidName;
    private int contactStatus;
    private boolean isRead;
    private long createTime;
    private String desc;

    /**
     * Used by Room to build rows before it calls the setters.
     */
    public DBChatContactHistoryEntity() {
    }

    @NonNull
    public String getOtherJidName() {
        return otherJidName;
    }

    public void setOtherJidName(@NonNull String otherJidName) {
        this.otherJidName = otherJidName;
    }

    public String getOtherNickName() {
        return otherNickName;
    }

    public void setOtherNickName(String otherNickName) {
        this.otherNickName = otherNickName;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getLoginJidName() {
        return loginJidName;
    }

    public void setLoginJidName(String loginJidName) {
        this.loginJidName = loginJidName;
    }

    public int getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
