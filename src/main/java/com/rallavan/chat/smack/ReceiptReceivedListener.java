/*
 * Matches Smack delivery receipts to stored messages by stanza ID and updates their status for the
 * message-change listeners.
 */
package com.rallavan.chat.smack;

import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.model.ChatMessage;
import com.isseiaoki.simplecropview.util.Logger;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jxmpp.jid.Jid;

/**
 * Handles standard delivery receipts. The matching stored message gets status 1 and a change
 * notification of type MSG_SEN_UPT_MSG_OK.
 */
public class ReceiptReceivedListener implements org.jivesoftware.smackx.receipts.ReceiptReceivedListener {

    public ReceiptReceivedListener() {
    }

    @Override
    public void onReceiptReceived(Jid fromJid, Jid toJid, String receiptId, Stanza receipt) {
        // The id comes from the stanza's DeliveryReceipt extension. A receipt without the
        // extension or without an id is dropped.
        DeliveryReceipt dr = (DeliveryReceipt) receipt.getExtension(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE);

        if(dr == null) {
            return;
        }

        String id = dr.getId();

        if(id == null) {
            return;
        }

        ChatMessage chatMessage = ChatMessageDao.getMessageByStanzaId(id);
        // A receipt whose id matches no stored message is ignored: no status is written and no
        // listener is called.
        if(chatMessage != null) {
            ChatMessageDao.changeMessageStatus(id, 1);
            SmackImpl.getInstance().callOnMessageChange(chatMessage, ChatConstant.MSG_SEN_UPT_MSG_OK);
            Logger.i("<RECEIVE> chat message receipt:" + id);
        }
    }
}
