/*
 * Defines the empty readrequest element in urn:xmpp:readreceipts that asks a peer for a read
 * receipt. Helpers find it on a stanza or attach it to an outgoing message, and a provider turns
 * the parsed element into an instance.
 */
package com.rallavan.chat.smack;

import java.io.IOException;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReadReceiptRequest implements ExtensionElement {

    public static final String ELEMENT = "readrequest";

    @Deprecated
    public static ReadReceiptRequest getFrom(Stanza smackSub) {
        return from(smackSub);
    }

    public static ReadReceiptRequest from(Stanza packet) {
        // Returns null when the stanza has no readrequest element in this namespace.
        return (com.rallavan.chat.smack.ReadReceiptRequest) packet.getExtension(ReadReceiptRequest.ELEMENT, "urn:xmpp:readreceipts");
    }

    public static String addTo(Message message) {
        // The returned ID is what the peer echoes in its receipt, so a message without one gets a
        // generated ID before the request is attached.
        if(message.getStanzaId() == null ) {
            message.setStanzaId(StanzaIdUtil.newStanzaId());
        }
        message.addExtension(new com.rallavan.chat.smack.ReadReceiptRequest());
        return message.getStanzaId();
    }


    @Override
    public String getElementName() {
        return ReadReceiptRequest.ELEMENT;
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:readreceipts";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        StringBuilder xml = new StringBuilder();
        // Serialises as a self-closing readrequest element that carries only its xmlns.
        xml.append('<').append(ReadReceiptRequest.ELEMENT).append(" xmlns='").append("urn:xmpp:readreceipts").append("'/>");
        return xml;
    }

    public static class Provider extends ExtensionElementProvider<ReadReceiptRequest> {

        public Provider() {
            super();
        }

        @Override
        public ReadReceiptRequest parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException,
                IOException {
            // The element has no attributes or content, so nothing is read from the parser.
            return new ReadReceiptRequest();
        }
    }

}
