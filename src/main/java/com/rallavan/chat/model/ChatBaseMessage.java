/*
 * Parcelable base record for a chat message, built empty, from a Smack Message, or from a Parcel.
 * The Message constructor copies type, stanza id and body. It takes the receive time from the
 * delayed-delivery stamp when one is attached, and from the current clock otherwise. equals and
 * hashCode use only the stanza id, so two instances with the same stanza id are equal even when
 * other fields differ. writeToParcel and the Parcel constructor must keep the same field order,
 * because subclasses read their own fields right after this block.
 */
package com.rallavan.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;

/**
 * 聊天基础对象
 */

public class ChatBaseMessage implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor; each subclass declares its own
     * CREATOR so that the right type comes back.
     */
    public static final Parcelable.Creator<ChatBaseMessage> CREATOR = new Parcelable.Creator<ChatBaseMessage>() {
        @Override
        public ChatBaseMessage createFromParcel(Parcel source) {
            return new ChatBaseMessage(source);
        }

        @Override
        public ChatBaseMessage[] newArray(int size) {
            return new ChatBaseMessage[size];
        }
    };
    /**
     * Local row id; it is written to the parcel but plays no part in equals.
     */
    protected int _id;
    protected int direction;  //消息方向
    protected String senderNickName;  //发送者
    protected String otherJidName;
    protected String content;
    protected String type;
    protected int status;
    protected long receiveTime;
    protected long sendTime;
    protected String stanzaId;

    public ChatBaseMessage() {
    }

    public ChatBaseMessage(Message message) {
        setType(message.getType().toString());
        setStanzaId(message.getStanzaId());
        setContent(message.getBody());
        // A delay stamp (XEP-0203) carries the time the message was originally sent, so offline or
        // history messages keep that time rather than the moment they arrived.
        if (DelayInformation.from(message) != null) {
            setReceiveTime(DelayInformation.from(message).getStamp().getTime());
        } else {
            setReceiveTime(System.currentTimeMillis());
        }
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int get_id() {
        return _id;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getOtherJidName() {
        return otherJidName;
    }

    public void setOtherJidName(String otherJidName) {
        this.otherJidName = otherJidName;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getStanzaId() {
        return stanzaId;
    }

    public void setStanzaId(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChatBaseMessage clazz = (ChatBaseMessage) o;
        // Equality rests only on stanzaId, so a received copy and a stored copy of the same stanza
        // match in contains or set lookups.
        return stanzaId.equals(clazz.stanzaId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent.
        return stanzaId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is _id, direction, senderNickName, otherJidName, content, type, status,
        // receiveTime, sendTime, stanzaId; the Parcel constructor reads the fields back in exactly
        // this order.
        dest.writeInt(this._id);
        dest.writeInt(this.direction);
        dest.writeString(this.senderNickName);
        dest.writeString(this.otherJidName);
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeInt(this.status);
        dest.writeLong(this.receiveTime);
        dest.writeLong(this.sendTime);
        dest.writeString(this.stanzaId);
    }

    protected ChatBaseMessage(Parcel in) {
        this._id = in.readInt();
        this.direction = in.readInt();
        this.senderNickName = in.readString();
        this.otherJidName = in.readString();
        this.content = in.readString();
        this.type = in.readString();
        this.status = in.readInt();
        this.receiveTime = in.readLong();
        this.sendTime = in.readLong();
        this.stanzaId = in.readString();
    }

    @Override
    public String toString() {
        // Debug text only; sendTime is not included.
        return "ChatBaseMessage{" +
                "_id=" + _id +
                ", direction=" + direction +
                ", senderNickName='" + senderNickName + '\'' +
                ", otherJidName='" + otherJidName + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", status=" + status +
                ", receiveTime=" + receiveTime +
                ", stanzaId='" + stanzaId + '\'' +
                '}';
    }
}
