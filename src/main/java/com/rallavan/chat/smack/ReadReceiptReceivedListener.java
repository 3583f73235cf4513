package com.rallavan.chat.smack;

import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.Jid;

/**
 * Callback for incoming read receipts. It is invoked from Smack's async stanza listener, so
 * implementations cannot assume the UI thread.
 */
public interface ReadReceiptReceivedListener {

    /**
     * Called upon receipt of a read receipt <strong>ack</strong>.
     *
     * @param fromJid  the full-qualified JID of the entity the receipt comes from.
     * @param toJid    the full-qualified JID of the entity the receipt is addressed to.
     * @param receiptId the unique ID of this receipt. This is the same ID used in the receipt request.
     * @param receipt   the full ack message stanza/packet.
     */
    public void onReadReceiptReceived(Jid fromJid, Jid toJid, String receiptId, Stanza receipt);

}
