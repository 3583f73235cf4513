/*
 * Handles incoming messages that carry a NoticeExtension, turning each into a ChatMessageNotice
 * that is marked as incoming and tagged with the "notice" content type. A notice with non-empty
 * content is stored first. The message callback runs next, and an UpdateMsgEvent is then posted on
 * the default EventBus; notices with empty content are dropped silently.
 */
package com.rallavan.chat.smack;

import android.text.TextUtils;

import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.event.UpdateMsgEvent;
import com.rallavan.chat.model.ChatMessageNotice;
import com.rallavan.chat.util.SmackUtil;
import com.isseiaoki.simplecropview.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 监听聊天通知
 */
public class NoticeStanzaListener implements StanzaListener {

    @Override
    public void processStanza(Stanza stanza) throws SmackException.NotConnectedException {
        // The cast needs every delivered stanza to be a Message; any other stanza type would throw
        // ClassCastException here.
        Message msg = (Message)stanza;
        Logger.i("<RECEIVE> notice: " + msg.toXML("").toString());
        NoticeExtension noticeExtension = (NoticeExtension)msg.getExtension(NoticeExtension.ELEMENT, NoticeExtension.NAMESPACE);
        if (noticeExtension != null && noticeExtension.getActtype() != null) {
            ChatMessageNotice chatMessageNotice = new ChatMessageNotice(msg);
            chatMessageNotice.setDirection(1);
            // The sender is kept as the local part of the from address.
            chatMessageNotice.setOtherJidName(SmackUtil.getLocalPartString(msg.getFrom()));
            chatMessageNotice.setStatus(1);
            chatMessageNotice.setContentType("notice");
            // The insert runs before the callback and the event, so listeners reacting to either
            // can already find the notice in the database.
            if (!TextUtils.isEmpty(chatMessageNotice.getContent())) {
                chatMessageNotice.addReceiveMsgToDB();
                SmackImpl.getInstance().callOnMessageChange(chatMessageNotice, ChatConstant.MSG_REC_INS_NOTICE);
                EventBus.getDefault().post(new UpdateMsgEvent());
            }
        }
    }
}
