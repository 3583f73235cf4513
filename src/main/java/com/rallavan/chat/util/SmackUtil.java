package com.rallavan.chat.util;

import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Conversions between the account names the app stores (the local part only, e.g. "13800000000")
 * and XMPP addresses on the configured server (ChatSPUtil key XMPP_SERVICE_NAME).
 */
public class SmackUtil {

    /**
     * Multi-user chat service of the server; rooms live at room@conference.<service name>.
     */
    private static final String CONFERENCE_SUBDOMAIN = "conference.";

    /**
     * User address name@<service name>, or null when the name is not a valid local part.
     */
    public static EntityBareJid getJid(String jidName) {
        return entityBareJid(jidName, getServiceName());
    }

    /**
     * Room address roomName@conference.<service name>, or null when the name is not valid.
     */
    public static EntityBareJid getGroupJidByRoomName(String roomName) {
        return entityBareJid(roomName, CONFERENCE_SUBDOMAIN + getServiceName());
    }

    /**
     * Account or room name of an address, e.g. "alice" for alice@server/phone. An address without
     * a local part (a server) gives its whole text.
     */
    public static String getLocalPartString(Jid jid) {
        Localpart localpart = jid.getLocalpartOrNull();
        return localpart == null ? jid.toString() : localpart.toString();
    }

    /**
     * Nickname of a room member, which is the resource of the room address, e.g. "Bob" for
     * room@conference.server/Bob. Null when the address has no resource.
     */
    public static String getMemberNickName(Jid jid) {
        Resourcepart resource = jid.getResourceOrNull();
        return resource == null ? null : resource.toString();
    }

    private static String getServiceName() {
        return ChatSPUtil.getInstance().getString("XMPP_SERVICE_NAME");
    }

    private static EntityBareJid entityBareJid(String localpart, String domain) {
        try {
            return JidCreate.entityBareFrom(localpart + "@" + domain);
        } catch (XmppStringprepException e) {
            e.printStackTrace();
            return null;
        }
    }
}
