/*
 * Plain Room entity: every field except type is a column, and Room fills rows through the
 * no-argument constructor and the setters. The key is the pair of columns, so the same userId can
 * appear once for each loginUserId, and one table can hold the contact lists of several logged-in
 * users. Writing a row whose pair already exists is a key conflict, and the DAO's conflict
 * strategy decides its outcome.
 */
package com.rallavan.chat.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * One contact of the logged-in user, keyed on (userId, loginUserId).
 */
@Entity(primaryKeys = {"userId", "loginUserId"})
public class ContactsEntity {
    // Primitive int, so this key column can never be null; it reads 0 until set.
    private int userId;
    // Room requires a non-null primary key column, so this must be set before the row is inserted;
    // the constructor leaves it null.
    @NonNull
    private String loginUserId;
    private int userType;
    private String mobile;
    private String nickName;
    private String face;
    private String imId;
    private boolean hasFriend;
    private String lastMsg;
    private String lastTime;
    private int sort;
    private int unreadCount;
    // Row kind in the friend list, not stored: 0 a contact, 1 a label entry, 2 the row closing the
    // label entries.
    @Ignore
    private int type;

    // Room builds rows through this constructor and then the setters, since every field is
    // private.
    public ContactsEntity() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(@NonNull String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getImId() {
        return imId;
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
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    // Only held in memory, so an instance read back from the database always has type 0, a contact
    // row.
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
