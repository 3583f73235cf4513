package com.rallavan.chat.extensions;

import java.util.Map;
import java.util.WeakHashMap;

import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.EntityBareJid;

/**
 * Per-connection sender of one-to-one stanzas. Unlike Smack's chat2 ChatManager it keeps the
 * message type as given, so a read receipt for a group message (type groupchat) can go to the
 * room the same way as a chat message goes to a user. No incoming listeners are installed; the
 * stanza listeners of SmackImpl handle everything that arrives.
 */
public final class ChatManager extends Manager {

    /**
     * Weak keys let a discarded connection and its manager be collected.
     */
    private static final Map<XMPPConnection, ChatManager> INSTANCES = new WeakHashMap<>();

    private ChatManager(XMPPConnection connection) {
        super(connection);
    }

    public static synchronized ChatManager getInstanceFor(XMPPTCPConnection connection) {
        ChatManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new ChatManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    public Chat chatWith(EntityBareJid jid) {
        return new Chat(jid);
    }

    /**
     * A conversation with one bare JID (a user, or a room for group receipts).
     */
    public final class Chat {
        private final EntityBareJid jid;

        private Chat(EntityBareJid jid) {
            this.jid = jid;
        }

        /**
         * Addresses the message to this chat's JID, replacing any earlier "to", and sends it.
         */
        public void send(Message message) throws SmackException.NotConnectedException, InterruptedException {
            message.setTo(jid);
            connection().sendStanza(message);
        }
    }
}
