package com.rallavan.chat;

import com.google.gson.JsonObject;
import com.rallavan.chat.smack.MsgExtension;
import com.rallavan.chat.smack.ReadReceiptExtension;
import com.rallavan.chat.smack.ReadReceiptRequest;
import com.rallavan.chat.smack.SenderInfoExtension;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.OpenfireApi;

/**
 * The other user of a chat: a plain Smack client (the library the chat module uses) logged in to the
 * chat server with the account the backend stand-in made, sending and reading the module's own
 * stanza extensions.
 */
final class ChatPeer implements AutoCloseable {
    final String imId;
    final String nickName;
    final XMPPTCPConnection connection;
    final Roster roster;
    /** every message and presence stanza that reached this user */
    final List<Message> messages = new CopyOnWriteArrayList<>();
    final List<Presence> presences = new CopyOnWriteArrayList<>();

    ChatPeer(JsonObject user, int port) throws Exception {
        imId = user.get("imId").getAsString();
        nickName = user.get("nickName").getAsString();
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(OpenfireApi.DOMAIN).setHostAddress(InetAddress.getByName(OpenfireApi.HOST))
                .setPort(port).setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setResource("peer").build());
        roster = Roster.getInstanceFor(connection);
        roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
        connection.addSyncStanzaListener(s -> messages.add((Message) s), s -> s instanceof Message);
        connection.addSyncStanzaListener(s -> presences.add((Presence) s), s -> s instanceof Presence);
        connection.connect().login(imId, user.get("imPwd").getAsString());
    }

    static EntityBareJid jid(String imId) {
        try {
            return JidCreate.entityBareFrom(imId + "@" + OpenfireApi.DOMAIN);
        } catch (XmppStringprepException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Sends a chat message as the module writes one: body, content type, sender and read request. */
    Message send(String to, String contentType, String body) throws Exception {
        Message m = new Message(jid(to), Message.Type.chat);
        m.setBody(body);
        MsgExtension ext = new MsgExtension();
        ext.setActtype(contentType);
        m.addExtension(ext);
        m.addExtension(new SenderInfoExtension(imId, nickName, "", System.currentTimeMillis()));
        ReadReceiptRequest.addTo(m);
        connection.sendStanza(m);
        return m;
    }

    /** Tells the sender that its message was read. */
    void sendRead(Message read) throws Exception {
        Message m = new Message(read.getFrom().asBareJid(), Message.Type.chat);
        m.addExtension(new ReadReceiptExtension(read.getStanzaId()));
        connection.sendStanza(m);
    }

    void presence(String to, Presence.Type type) throws Exception {
        Presence p = new Presence(type);
        p.setTo(jid(to));
        connection.sendStanza(p);
    }

    /** The first message received from the user with the given content type, or null. */
    Message from(String imId, String contentType) {
        for (Message m : messages) {
            MsgExtension ext = m.getExtension(MsgExtension.ELEMENT, MsgExtension.NAMESPACE);
            if (m.getFrom() != null && m.getFrom().toString().startsWith(imId + "@") && ext != null
                    && contentType.equals(ext.getActtype())) {
                return m;
            }
        }
        return null;
    }

    /** The first received stanza carrying the given extension that names the message id, or null. */
    Stanza receipt(String element, String namespace, String id) {
        for (Message m : messages) {
            if (m.getExtension(element, namespace) != null && m.toXML(null).toString().contains(id)) return m;
        }
        return null;
    }

    boolean hasPresence(String from, Presence.Type type) {
        for (Presence p : presences) {
            if (p.getType() == type && p.getFrom().toString().startsWith(from + "@")) return true;
        }
        return false;
    }

    RosterEntry entry(String imId) {
        return roster.getEntry(jid(imId));
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
