/*
 * Models a read receipt as an empty read element in the urn:xmpp:readreceipts namespace, carrying
 * the id of the message that was read. The Provider builds one from the element's attributes, and
 * from pulls one off a received Message.
 */
package com.rallavan.chat.smack;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class ReadReceiptExtension implements ExtensionElement {
    public static final String NAMESPACE = "urn:xmpp:readreceipts";
    public static final String ELEMENT = "read";

    private final String id;

    public ReadReceiptExtension(String id) {
        // requireNotNullOrEmpty throws on a null or empty id, so no instance can exist without an
        // id.
        this.id = StringUtils.requireNotNullOrEmpty(id, "id must not be null");
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    public String getId() {
        return id;
    }

    @Override
    public CharSequence toXML(String s) {
        // Writes a self-closing element with the namespace and id attribute, for example read with
        // xmlns urn:xmpp:readreceipts and id abc.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("id", id);
        xml.closeEmptyElement();
        return xml;
    }

    public static class Provider extends EmbeddedExtensionProvider<ReadReceiptExtension> {
        @Override
        protected ReadReceiptExtension createReturnExtension(String s, String s1, Map<String, String> map, List<? extends ExtensionElement> list) {
            // The map holds the element's attributes; if id is missing, the lookup yields null and
            // the constructor throws.
            String id = map.get("id");
            return new ReadReceiptExtension(id);
        }
    }
    /**
     * Returns null when the message has no read element in this namespace.
     */
    public static ReadReceiptExtension from(Message m) {
        return (ReadReceiptExtension) m.getExtension(ReadReceiptExtension.ELEMENT, ReadReceiptExtension.NAMESPACE);
    }
}
