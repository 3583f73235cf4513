package com.rallavan.chat.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat message as stored locally.
 */
@Entity
public class DBChatMsgEntity {
    /**
     * With autoGenerate, Room treats 0 in an int key as unset, so inserting an entity whose _id is
     * 0 lets SQLite assign the next row id. A non-zero _id is written as given and conflicts if
     * that id already exists.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    /**
     * Ordinary column, not unique and not indexed: a query by stanzaId can match several rows and
     * scans the table.
     */
    private String stanzaId;
    /**
     * Neither jid column is part of the key or indexed; a message stands alone in the table.
     */
    private String loginJidName;
    private String otherJidName;
    private String senderNickName;
    private String senderJidName;
    private String senderImageUrl;
    private String contentType;
    private String content;
    private String type;
    private String detail;
    private String alarmType;
    /**
     * These int columns take whatever values their callers set; an entity never given one stores
     * 0.
     */
    private int direction;
    private int status;
    private int isShowTime;
    private int isReadRequest;
    private int isRead;
    private int isDestroryRequest;
    private int isDestrory;
    /**
     * Long, so a millisecond timestamp fits without overflow; it reads 0 until set.
     */
    private long receiveTime;

    public DBChatMsgEntity() {
    }

    /**
     * Holds the generated key only on an instance Room read back from the table; an entity passed
     * to an insert keeps the _id it had.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getStanzaId() {
        return stanzaId;
    }

    public void setStanzaId(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    public String getLoginJidName() {
        return loginJidName;
    }

    public void setLoginJidName(String loginJidName) {
        this.loginJidName = loginJidName;
    }

    public String getOtherJidName() {
        return otherJidName;
    }

    public void setOtherJidName(String otherJidName) {
        this.otherJidName = otherJidName;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getSenderJidName() {
        return senderJidName;
    }

    public void setSenderJidName(String senderJidName) {
        this.senderJidName = senderJidName;
    }

    public String getSenderImageUrl() {
        return senderImageUrl;
    }

    public void setSenderImageUrl(String senderImageUrl) {
        this.senderImageUrl = senderImageUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(int isShowTime) {
        this.isShowTime = isShowTime;
    }

    public int getIsReadRequest() {
        return isReadRequest;
    }

    public void setIsReadRequest(int isReadRequest) {
        this.isReadRequest = isReadRequest;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsDestroryRequest() {
        return isDestroryRequest;
    }

    public void setIsDestroryRequest(int isDestroryRequest) {
        this.isDestroryRequest = isDestroryRequest;
    }

    public int getIsDestrory() {
        return isDestrory;
    }

    public void setIsDestrory(int isDestrory) {
        this.isDestrory = isDestrory;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null' and cannot be
        // told from the text null. The content is printed in full, whatever its length.
        return "DBChatMsgEntity{" +
                "_id=" + _id +
                ", stanzaId='" + stanzaId + '\'' +
                ", loginJidName='" + loginJidName + '\'' +
                ", otherJidName='" + otherJidName + '\'' +
                ", senderNickName='" + senderNickName + '\'' +
                ", senderJidName='" + senderJidName + '\'' +
                ", senderImageUrl='" + senderImageUrl + '\'' +
                ", contentType='" + contentType + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", detail='" + detail + '\'' +
                ", alarmType='" + alarmType + '\'' +
                ", direction=" + direction +
                ", status=" + status +
                ", isShowTime=" + isShowTime +
                ", isReadRequest=" + isReadRequest +
                ", isRead=" + isRead +
                ", isDestroryRequest=" + isDestroryRequest +
                ", isDestrory=" + isDestrory +
                ", receiveTime=" + receiveTime +
                '}';
    }
}
