/*
 * Applies incoming read receipts to the local message store. The receipt's id is matched to a
 * stored message by stanza ID, the message's read status is updated, and message-change listeners
 * are told with MSG_SEN_UPT_MSG_READ.
 */
package com.rallavan.chat.smack;

import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.model.ChatMessage;
import com.isseiaoki.simplecropview.util.Logger;

import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.Jid;

public class ReadReceivedListener implements ReadReceiptReceivedListener {

    public static final String TAG = ReadReceivedListener.class.getSimpleName();

    public ReadReceivedListener() {}

    @Override
    public void onReadReceiptReceived(Jid fromJid, Jid toJid, String receiptId, Stanza receipt) {
        // The id is read from the stanza's own read extension. A stanza without one, or with a
        // null id, is ignored.
        ReadReceiptExtension readReceiptExtension = (ReadReceiptExtension) receipt.getExtension("read", "urn:xmpp:readreceipts");
        if(readReceiptExtension == null) {
            return ;
        }

        String id = readReceiptExtension.getId();

        if(id == null) {
            return;
        }

        ChatMessage chatMessage = ChatMessageDao.getMessageByStanzaId(id);
        if(chatMessage != null) {
            // One-to-one messages get read status -1, while group messages add one to the stored
            // count, so a message at 2 becomes 3 on each receipt. Other types and unknown IDs
            // change nothing.
            if (chatMessage.getType().equals("chat")) {
                ChatMessageDao.changeMessageReadStatus(id, -1);
                SmackImpl.getInstance().callOnMessageChange(chatMessage, ChatConstant.MSG_SEN_UPT_MSG_READ);
                Logger.i("<RECEIVE> chat message read receipt:" + id);
            }else if (chatMessage.getType().equals("groupchat")) {
                ChatMessageDao.changeMessageReadStatus(id, chatMessage.getIsRead() + 1);
                SmackImpl.getInstance().callOnMessageChange(chatMessage, ChatConstant.MSG_SEN_UPT_MSG_READ);
                Logger.i("<RECEIVE> group chat message read receipt:" + id);
            }
        }
    }
}
