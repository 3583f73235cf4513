/*
 * Processes ordinary incoming chat and group messages. It drops stanzas missing an id, body,
 * sender or the sender-info extension, then stores the message, creates or updates the matching
 * contact record and notifies listeners. One-to-one messages are de-duplicated by stanza id,
 * answered with a receipt, and may first be diverted to a meeting event or a measurement callback
 * before storage. Group messages coming back from the logged-in user either confirm a stored
 * outgoing message or are stored as sent, while messages from others are stored unread and raise
 * an alert. Types other than chat and groupchat are ignored.
 */
package com.rallavan.chat.smack;

import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.ChatSDK;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.database.dao.ChatTargetDao;
import com.rallavan.chat.database.entity.DBChatContactEntity;
import com.rallavan.chat.event.MeetingEvent;
import com.rallavan.chat.event.UpdateMsgEvent;
import com.rallavan.chat.listener.IRemoteMeasurement;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.ChatMessageFactory;
import com.rallavan.chat.model.ChatTarget;
import com.rallavan.chat.model.ChatTargetFactory;
import com.rallavan.chat.util.ChatAlertUtil;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.JSONUtil;
import com.rallavan.chat.util.SmackUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 普通消息接收处理
 */
public class MsgStanzaListener implements StanzaListener {

    @Override
    public void processStanza(Stanza stanza) {
        final Message message = (Message) stanza;

        if (TextUtils.isEmpty(message.getStanzaId()) || TextUtils.isEmpty(message.getBody()) ||
                TextUtils.isEmpty(message.getFrom())) {
            return;
        }

        // Name of the logged-in user from preferences, compared with the sender-info jid name to
        // spot group messages this user sent.
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        // True when the sender asked for a read receipt; it becomes isReadRequest 1, otherwise 0,
        // in both branches.
        boolean isNeedReadReceipt = message.hasExtension("readrequest", "urn:xmpp:readreceipts");

        SenderInfoExtension senderInfoEx = (SenderInfoExtension) message.getExtension("ex",
                "com:rallavan:social:groupchat");
        // Every path below needs the sender info, for send time, nick name, avatar or jid name, so
        // a message without it is dropped.
        if (senderInfoEx == null || senderInfoEx.getJidName() == null) {
            return;
        }

        String other = SmackUtil.getLocalPartString(message.getFrom());

        switch (message.getType()) {
            case chat:// 单聊
                // The duplicate check runs before the message is built, so a redelivered stanza id
                // causes no second row, receipt or callback.
                if (ChatMessageDao.isMessageExists(message.getStanzaId())) {// 重复消息过滤
                    return;
                }
                final ChatMessage chatMessage = ChatMessageFactory.createChatMessageByMessage(message);
                if (chatMessage == null) {
                    return;
                }
                chatMessage.setSendTime(senderInfoEx.getTimer());

                // Meeting messages leave here as a MeetingEvent before they are stored, receipted
                // or reported through SmackImpl.
                if (chatMessage.getContentType().equals("meeting")) {
                    EventBus.getDefault().post(new MeetingEvent(chatMessage));
                    return;
                }

                if (isNeedReadReceipt) {
                    chatMessage.setIsReadRequest(1);
                } else {
                    chatMessage.setIsReadRequest(0);
                }

                // Direction 1 and unread mark a message received from someone else; the sender jid
                // name here is the local part of the from address.
                chatMessage.setDirection(1);
                chatMessage.setOtherJidName(other);
                chatMessage.setIsRead(0);
                chatMessage.setSenderNickName(senderInfoEx.getNickName());
                chatMessage.setSenderImageUrl(senderInfoEx.getImageUrl());
                chatMessage.setSenderJidName(other);

                // indexOf equals 0 only when the content type starts with remote_; for example,
                // remote_x gives 0, while xremote_ gives 1 and is stored normally.
                if (TextUtils.indexOf(chatMessage.getContentType(), "remote_") == 0) {
                    // remote_ 类型的消息交给测量回调处理，不入库
                    IRemoteMeasurement measurement = ChatSDK.getInstance().getMeasurement();
                    if (measurement != null) {
                        measurement.onMeasurement(chatMessage);
                    }
                    return;
                }

                chatMessage.addReceiveMsgToDB();// 保存到本地数据库

                // A first message from an unknown sender creates a buddy record whose remarks
                // start as the nick name; a known sender only has its nick name, avatar and jid
                // name refreshed, so its remarks are kept.
                if (!ChatTargetDao.isOtherExists(other)) {
                    final ChatTarget target = ChatTargetFactory.createChatTargetByType("buddy");
                    // Returning here, after the message is already stored, also skips the receipt
                    // and all notifications below.
                    if (target == null) {
                        return;
                    }
                    target.setType("buddy");
                    target.setJidName(other);
                    target.setNickName(senderInfoEx.getNickName());
                    target.setImageUrl(senderInfoEx.getImageUrl());
                    target.setRemarks(senderInfoEx.getNickName());

                    ChatTargetDao.addOtherToDBByType(target);// 存到目的人信息表
                } else {
                    final ChatTarget target = ChatTargetDao.getOtherByJidName(other);

                    if (target == null) {// 过滤异常
                        return;
                    }
                    target.setNickName(senderInfoEx.getNickName());
                    target.setImageUrl(senderInfoEx.getImageUrl());
                    target.setJidName(other);
                    ChatTargetDao.updateOtherByJidName(target);
                }

                // The receipt is sent only after storage and the contact update have both gone
                // through.
                SmackImpl.getInstance().sendChatMessageReceipt(message);// 发送单聊回执消息

                SmackImpl.getInstance().callOnMessageChange(chatMessage, ChatConstant.MSG_REC_INS_MESSAGE);
                SmackImpl.getInstance().callOnReceiveMessage(message, ChatConstant.MSG_REC_CHAT);
                EventBus.getDefault().post(new UpdateMsgEvent(other));
                break;
            case groupchat:// 群聊
                final ChatMessage chatMessage2 = ChatMessageFactory.createChatMessageByMessage(message);

                if (chatMessage2 == null) {
                    return;
                }
                chatMessage2.setSendTime(senderInfoEx.getTimer());

                // A group message whose sender-info jid name is the logged-in user is this user's
                // own message coming back. If a stored message has the same stanza id, it is
                // marked status 1 and reported as MSG_SEN_UPT_MSG_OK; otherwise it is stored as
                // sent and already read.
                if (loginJidName.equals(senderInfoEx.getJidName())) {

                    final ChatMessage changeMessage = ChatMessageDao.getMessageByStanzaId(message.getStanzaId());

                    if (changeMessage != null) {
                        ChatMessageDao.changeMessageStatus(message.getStanzaId(), 1);
                        SmackImpl.getInstance().callOnMessageChange(changeMessage, ChatConstant.MSG_SEN_UPT_MSG_OK);
                        XLog.i("<RECEIVE> group chat message receipt:" + message.toXML("").toString());
                        return;
                    } else {
                        chatMessage2.setDirection(0);
                        chatMessage2.setIsRead(1);
                    }

                } else {
                    // Only others' group messages are checked for duplicates; own messages are
                    // handled by the stanza id lookup above.
                    if (ChatMessageDao.isMessageExists(message.getStanzaId())) {// 重复消息过滤
                        return;
                    }
                    chatMessage2.setDirection(1);
                    chatMessage2.setIsRead(0);
                    XLog.i("<RECEIVE> group chat message: " + message.toXML("").toString());
                }

                if (isNeedReadReceipt) {
                    chatMessage2.setIsReadRequest(1);
                } else {
                    chatMessage2.setIsReadRequest(0);
                }

                // The sender nick name and the group nick map both take their value from
                // SmackUtil.getMemberNickName on the from address.
                chatMessage2.setSenderNickName(SmackUtil.getMemberNickName(message.getFrom()));
                chatMessage2.setOtherJidName(other);
                chatMessage2.addReceiveMsgToDB();// 保存到本地数据库
                // The contact record here is keyed by the sender-info jid name, while the nick map
                // inside it is keyed by the local part of the from address.
                if (!ChatTargetDao.isOtherExists(senderInfoEx.getJidName())) {
                    // 如果群聊天对象不存在列表中，需要判断通讯录里有没有
                    final ChatTarget target2 = ChatTargetFactory.createChatTargetByType("stranger");
                    if (target2 == null) {
                        return;
                    }
                    target2.setType("stranger");
                    target2.setJidName(senderInfoEx.getJidName());
                    target2.setNickName(senderInfoEx.getNickName());
                    DBChatContactEntity dbChatContactEntity = ChatDataBase.getInstance().
                            dbChatContactDao().queryByJidName(loginJidName, senderInfoEx.getJidName());
                    // An avatar from the logged-in user's saved contacts takes precedence over the
                    // one in the sender-info extension.
                    if(dbChatContactEntity!=null){
                        target2.setImageUrl(dbChatContactEntity.getIconImageUrl());
                    }else{
                        target2.setImageUrl(senderInfoEx.getImageUrl());
                    }

                    target2.setRemarks(senderInfoEx.getNickName());

                    // Example: a from local part g1 with member nick nick1 gives a map of g1 to
                    // nick1, stored as JSON in groupNick.
                    Map<String, String> nickMap = new HashMap<String, String>();
                    nickMap.put(other, SmackUtil.getMemberNickName(message.getFrom()));
                    target2.setGroupNick(JSONUtil.mapToJson(nickMap, true));

                    ChatTargetDao.addOtherToDBByType(target2);// 存到目的人信息表
                } else {
                    final ChatTarget target2 = ChatTargetDao.getOtherByJidName(senderInfoEx.getJidName());

                    if (target2 == null) {// 过滤异常
                        return;
                    }

                    Map<String, String> nickMap = null;
                    String groupNick = target2.getGroupNick();

                    // An empty groupNick starts a new map; otherwise the stored JSON is parsed.
                    // Putting the same key again replaces the earlier nick, so the map keeps one
                    // entry per key.
                    if (TextUtils.isEmpty(groupNick)) {
                        nickMap = new HashMap<String, String>();
                    } else {
                        nickMap = JSONUtil.jsonToMap(groupNick);
                    }

                    nickMap.put(other, SmackUtil.getMemberNickName(message.getFrom()));
                    target2.setGroupNick(JSONUtil.mapToJson(nickMap, true));
                    ChatTargetDao.updateOtherByJidName(target2);
                }

                // Only messages from others, with direction 1, sound an alert, post UpdateMsgEvent
                // and reach SmackImpl listeners; own messages stored as sent stay silent.
                if (chatMessage2.getDirection() == 1) {
                    ChatAlertUtil.alert();
                    // 通知更新消息列表
                    EventBus.getDefault().post(new UpdateMsgEvent());

                    SmackImpl.getInstance().callOnMessageChange(chatMessage2,
                            ChatConstant.MSG_REC_INS_MESSAGE);
                    SmackImpl.getInstance().callOnReceiveMessage(message,
                            ChatConstant.MSG_REC_GROUPCAHT);
                }
                break;
        }
    }
}
