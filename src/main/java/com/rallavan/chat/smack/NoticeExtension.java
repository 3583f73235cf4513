/*
 * Models a notice payload that a chat message carries as a custom XML extension, and reads it back
 * from incoming XML. Callers fill the five string fields through the setters, and toXML writes
 * each non-empty one as a child element of the properties element. The nested provider does the
 * reverse: it walks the parser through the children and fills a new instance. Both directions use
 * the same five name constants, so a renamed constant changes the wire format for sending and
 * parsing alike.
 */
package com.rallavan.chat.smack;

import android.text.TextUtils;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Notice payload carried as <properties xmlns="com:rallavan:social:msgnotice"> with one child
 * element per field. Fields default to "" rather than null, so unset ones are left out of the XML.
 */
public class NoticeExtension implements ExtensionElement {
    public static final String TAG = NoticeExtension.class.getSimpleName();
    public static final String ELEMENT = "properties";
    public static final String NAMESPACE = "com:rallavan:social:msgnotice";

    /**
     * Child element names shared by toXML and the provider's parse loop.
     */
    public static final String ACTTYPE = "acttype";
    public static final String CHATTYPE = "chattype";
    public static final String MUCNAME = "mucname";
    public static final String INVITER = "inviter";
    public static final String INMSG = "inmsg";

    /**
     * Fields start as "" so that getters return a non-null value when the field is absent; a
     * setter called with null can still store null.
     */
    private String acttype = "";
    private String chattype = "";
    private String mucname = "";
    private String inviter = "";
    private String inmsg = "";

    public NoticeExtension() {
    }

    public String getActtype() {
        return acttype;
    }

    public void setActtype(String acttype) {
        this.acttype = acttype;
    }

    public String getChattype() {
        return chattype;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getMucname() {
        return mucname;
    }

    public void setMucname(String mucname) {
        this.mucname = mucname;
    }

    public String getInmsg() {
        return inmsg;
    }

    public void setInmsg(String inmsg) {
        this.inmsg = inmsg;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        // The builder is seeded with this element, so it starts with the opening tag, element name
        // and namespace; rightAngleBracket then closes that opening tag so children can follow.
        XmlStringBuilder builder = new XmlStringBuilder(this);
        builder.rightAngleBracket();
        // TextUtils.isEmpty is true for both null and "", so an unset field writes no child
        // element at all; with every field empty the result is just an opening and closing
        // properties tag.
        if (!TextUtils.isEmpty(acttype))
            builder.optElement(ACTTYPE, acttype);
        if (!TextUtils.isEmpty(chattype))
            builder.optElement(CHATTYPE, chattype);
        if (!TextUtils.isEmpty(mucname))
            builder.optElement(MUCNAME, mucname);
        if (!TextUtils.isEmpty(inviter))
            builder.optElement(INVITER, inviter);
        if (!TextUtils.isEmpty(inmsg))
            builder.optElement(INMSG, inmsg);
        builder.closeElement(this);
        return builder;
    }
    /**
     * Turns an incoming properties element back into a NoticeExtension.
     */
    public static class NoticeExtensionProvider extends ExtensionElementProvider<NoticeExtension> {
        public NoticeExtensionProvider() {
        }

        @Override
        public NoticeExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
            NoticeExtension extension = new  NoticeExtension();

            // Starts from the parser's current event and moves forward one event per pass until
            // the matching end tag; unknown children are passed over, not rejected.
            while (true) {
                int eventType = parser.getEventType();
                String name = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (ACTTYPE.equals(name)){
                        // nextText consumes the child's text and leaves the parser on that child's
                        // end tag, whose depth is deeper than initialDepth, so the loop does not
                        // stop there. An empty text keeps the field at its "" default.
                        String actype = parser.nextText();
                        if (!TextUtils.isEmpty(actype)) {
                            extension.setActtype(actype);
                        }
                    } else if (CHATTYPE.equals(name)){
                        String chattype = parser.nextText();
                        if (!TextUtils.isEmpty(chattype)) {
                            extension.setChattype(chattype);
                        }
                    } else if (MUCNAME.equals(name)) {
                        String mucname = parser.nextText();
                        if (!TextUtils.isEmpty(mucname)) {
                            extension.setMucname(mucname);
                        }
                    } else if (INVITER.equals(name)){
                        String inviter = parser.nextText();
                        if (!TextUtils.isEmpty(inviter)) {
                            extension.setInviter(inviter);
                        }
                    } else if (INMSG.equals(name)) {
                        String inmsg = parser.nextText();
                        if (!TextUtils.isEmpty(inmsg)) {
                            extension.setInmsg(inmsg);
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                    // Only the end tag at the depth where parsing began ends the loop, so the
                    // parser is left on the closing properties tag.
                    return extension;
                }
                parser.next();
            }
        }
    }
}
