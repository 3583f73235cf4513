/*
 * Models a meeting payload carried inside a message as a properties element in its own namespace,
 * with three optional text children: acttype, chattype and inviter. toXML writes only the fields
 * that are non-empty, and the nested provider reads those children back into a new instance, so a
 * round trip keeps every non-empty value. The three fields start as empty strings, and the parser
 * never sets them to empty or null.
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

public class MeetingExtension implements ExtensionElement {

    public static final String TAG = MeetingExtension.class.getSimpleName();

    // 扩展属性；自定义XML标签
    public static final String ELEMENT = "properties";
    // 扩展属性的命名空间
    public static final String NAMESPACE = "com:rallavan:social:msgmeeting";
    public static final String ACTTYPE = "acttype"; // 类型
    public static final String CHATTYPE = "chattype"; // 会议类型
    public static final String INVITER = "inviter"; // 会议邀请人

    private String acttype = "";
    private String chattype = "";
    private String inviter = "";

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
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

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        // The builder opens the element with its name and namespace, and rightAngleBracket closes
        // that start tag so children can follow. Example: acttype "1" with the other two empty
        // gives <properties
        // xmlns='com:rallavan:social:msgmeeting'><acttype>1</acttype></properties>.
        final XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        if (!TextUtils.isEmpty(acttype)) {
            xml.optElement(ACTTYPE, acttype);
        }
        if (!TextUtils.isEmpty(chattype)) {
            xml.optElement(CHATTYPE, chattype);
        }
        if (!TextUtils.isEmpty(inviter)) {
            xml.optElement(INVITER, inviter);
        }
        xml.closeElement(this);
        return xml;
    }

    /**
     * Smack calls parse with the parser on the properties start tag; the loop walks events until
     * the end tag at initialDepth, filling the known children and ignoring any other tag.
     */
    public static class MeetingExtensionProvider extends ExtensionElementProvider<MeetingExtension> {
        @Override
        public MeetingExtension parse(org.xmlpull.v1.XmlPullParser parser, int initialDepth) throws IOException,
                XmlPullParserException, SmackException {
            MeetingExtension sen = new MeetingExtension();
            while (true) {
                int exEventType = parser.getEventType();
                String exTag = parser.getName();
                switch (exEventType) {
                    case XmlPullParser.START_TAG:
                        if (ACTTYPE.equals(exTag)) {
                            // nextText reads the child's text and leaves the parser on that
                            // child's end tag, which is deeper than initialDepth, so the END_TAG
                            // case below passes over it.
                            String strActtype = parser.nextText();
                            if (!TextUtils.isEmpty(strActtype)) {
                                sen.setActtype(strActtype);
                            }
                        } else if (CHATTYPE.equals(exTag)) {
                            String strChattype = parser.nextText();
                            if (!TextUtils.isEmpty(strChattype)) {
                                sen.setChattype(strChattype);
                            }
                        } else if (INVITER.equals(exTag)) {
                            String strInviter = parser.nextText();
                            if (!TextUtils.isEmpty(strInviter)) {
                                sen.setInviter(strInviter);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // 到达扩展的结束标签时直接返回，不再前移解析器
                        if (parser.getDepth() == initialDepth) {
                            return sen;
                        }
                        break;
                }
                // Advancing after every event moves past handled children and unknown content
                // alike.
                parser.next();
            }
        }
    }
}
