/*
 * Chat message with display, read and self-destruct state; it supplies the default behaviour that
 * the typed subclasses (text, picture, voice, notice, meeting) override. The Message constructor
 * runs the base copy and then reads two optional Smack extensions: the msg properties extension
 * gives content type and detail, and the groupchat ex extension gives sender jid, avatar URL and
 * nickname. Sending, clicking and long-clicking do nothing here; subclasses report outcomes
 * through the ChatMessageListener set beforehand. Both directions are stored through
 * ChatMessageDao, and the item type defaults to 0.
 */
package com.rallavan.chat.model;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.rallavan.chat.R;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.listener.IChatItemListener;
import com.rallavan.chat.smack.MsgExtension;
import com.rallavan.chat.smack.SenderInfoExtension;

import org.jivesoftware.smack.packet.Message;

/**
 * 聊天消息
 */
public class ChatMessage extends ChatBaseMessage implements ItemType {
    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            return new ChatMessage(source);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };
    /**
     * Holds the msg extension's acttype, such as "words" or "pic", which are the same keys
     * ChatMessageFactory switches on.
     */
    protected String contentType;
    /**
     * Holds the extension's img value; ChatMessagePicture uses it as the local file path to
     * upload.
     */
    protected String detail;
    protected String senderJidName;
    protected String alarmType;
    protected int isShowTime;
    protected String senderImageUrl;
    /**
     * Must be set before sendMessage; subclasses call sendSuccess or sendFailure on it and skip
     * the call when it is null. It is not written to the parcel, so it is gone after unparcelling.
     */
    protected ChatMessageListener chatMessageListener;
    /**
     * UI selection and visibility flags; they are public, mutable and not parceled.
     */
    public boolean isChose;
    public boolean isShow;
    /**
     * Read and destroy requests and states are kept as ints and are parceled in this class's
     * block.
     */
    protected int isReadRequest;
    protected int isRead;
    protected int isDestroryRequest;
    protected int isDestrory;
    protected ChatTarget chatTarget;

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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIsShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(int isShowTime) {
        this.isShowTime = isShowTime;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSenderJidName() {
        return senderJidName;
    }

    public void setSenderJidName(String senderJidName) {
        this.senderJidName = senderJidName;
    }

    /**
     * Null is returned as an empty string so that views can use the value without a null check.
     */
    public String getSenderImageUrl() {
        return senderImageUrl == null ? "" : senderImageUrl;
    }

    public void setSenderImageUrl(String senderImageUrl) {
        this.senderImageUrl = senderImageUrl;
    }

    public String getAlarmType() {
        return alarmType == null ? "" : alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setChatMessageListener(ChatMessageListener chatMessageListener) {
        this.chatMessageListener = chatMessageListener;
    }

    public ChatTarget getChatTarget() {
        return chatTarget;
    }

    public void setChatTarget(ChatTarget chatTarget) {
        this.chatTarget = chatTarget;
    }

    public ChatMessage() {
    }

    public ChatMessage(Message message) {
        super(message);
        // Both extensions are optional and are looked up by element name plus namespace; when one
        // is missing, its fields keep their defaults (null).
        MsgExtension msgExtension =
                (MsgExtension) message.getExtension("properties", "com:rallavan:social:msg");
        if (msgExtension != null) {
            setContentType(msgExtension.getActtype());
            setDetail(msgExtension.getImg());
        }
        SenderInfoExtension senderInfoExtension = (SenderInfoExtension) message.getExtension(
                "ex", "com:rallavan:social:groupchat");
        if (senderInfoExtension != null) {
            setSenderJidName(senderInfoExtension.getJidName());
            setSenderImageUrl(senderInfoExtension.getImageUrl());
            setSenderNickName(senderInfoExtension.getNickName());
        }
    }

    /**
     * The default send does nothing and never calls the listener; subclasses that need an upload
     * or a result override it.
     */
    public void sendMessage(boolean method, String url, ChatMessage chatMessage,
            Message xmppMessage) {
    }

    /**
     * Summary text for a conversation list; subclasses return fixed labels such as "[图片]".
     */
    public String getMessageListContent() {
        return getContent();
    }

    public void addReceiveMsgToDB() {
        ChatMessageDao.addChatMessageToDB(this);
    }

    public void addSendMsgToDB() {
        ChatMessageDao.addChatMessageToDB(this);
    }

    @Override public int getItemType() {
        return 0;
    }

    public void onClick(View view, Activity context, IChatItemListener chatItemListener) {

    }

    public void onLongClick(Activity context, IChatItemListener chatItemListener) {

    }

    public void onCheckClick(View view) {
    }

    /**
     * Package-private: inflates the long-press menu and hides its copy entry; subclasses wire up
     * the remaining entries.
     */
    View getLongClickView(Context context) {
        View customView =
                LayoutInflater.from(context).inflate(R.layout.dialog_chat_message_context_menu,
                        null);

        customView.findViewById(R.id.tv_message_copy).setVisibility(View.GONE);

        return customView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base block is written first and this class's fields follow. Several base fields
        // (nickname, id, direction, content and others) are written a second time. The Parcel
        // constructor must read every entry in this same order, or all later fields shift.
        super.writeToParcel(dest, flags);
        dest.writeString(this.senderNickName);
        dest.writeString(this.senderJidName);
        dest.writeString(this.senderImageUrl);
        dest.writeInt(this._id);
        dest.writeInt(this.direction);
        dest.writeString(this.senderNickName);
        dest.writeString(this.otherJidName);
        dest.writeString(this.contentType);
        dest.writeString(this.detail);
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeInt(this.status);
        dest.writeInt(this.isShowTime);
        dest.writeInt(this.isReadRequest);
        dest.writeInt(this.isRead);
        dest.writeInt(this.isDestroryRequest);
        dest.writeInt(this.isDestrory);
        dest.writeLong(this.receiveTime);
        dest.writeString(this.stanzaId);
        dest.writeString(this.senderJidName);
        dest.writeString(this.senderImageUrl);
        dest.writeString(this.alarmType);
    }

    protected ChatMessage(Parcel in) {
        // Reads the base block, then the rest in write order; the repeated fields overwrite the
        // values that super already set.
        super(in);
        this.senderNickName = in.readString();
        this.senderJidName = in.readString();
        this.senderImageUrl = in.readString();
        this._id = in.readInt();
        this.direction = in.readInt();
        this.senderNickName = in.readString();
        this.otherJidName = in.readString();
        this.contentType = in.readString();
        this.detail = in.readString();
        this.content = in.readString();
        this.type = in.readString();
        this.status = in.readInt();
        this.isShowTime = in.readInt();
        this.isReadRequest = in.readInt();
        this.isRead = in.readInt();
        this.isDestroryRequest = in.readInt();
        this.isDestrory = in.readInt();
        this.receiveTime = in.readLong();
        this.stanzaId = in.readString();
        this.senderJidName = in.readString();
        this.senderImageUrl = in.readString();
        this.alarmType = in.readString();
    }
}
