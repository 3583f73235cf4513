/*
 * Carries a sender's JID name, image URL, nickname and a timer value on a stanza, as an ex element
 * in com:rallavan:social:groupchat. toXML writes the four values as child elements, and the nested
 * provider reads them back into a new instance. Text fields default to empty strings and the timer
 * to zero, so anything missing or empty in the XML keeps those defaults. Instances are plain
 * mutable holders with no validation.
 */
package com.rallavan.chat.smack;

import android.text.TextUtils;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SenderInfoExtension implements ExtensionElement {

    /**
     * The empty defaults give toXML a string to escape for any field that is never set.
     */
    private String jidName = "";
    private String imageUrl = "";
    private String nickName = "";
    private long timer;

    public static final String NAMESPACE = "com:rallavan:social:groupchat";
    public static final String ELEMENT = "ex";

    public static final String SENDER_NICK_NAME = "senderNickName";
    public static final String SENDER_JID_NAME = "senderJidName";
    public static final String SENDER_IMAGE_URL = "senderImageUrl";
    public static final String SENDER_TIMER = "senderTimer";

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public SenderInfoExtension() {
    }

    /**
     * The argument order here is JID, nickname, image URL, timer, which differs from the element
     * order toXML writes.
     */
    public SenderInfoExtension(String jidName, String nickName, String imageUrl, long timer) {
        this.jidName = jidName;
        this.nickName = nickName;
        this.imageUrl = imageUrl;
        this.timer = timer;
    }

    public String getJidName() {
        return jidName;
    }

    public void setJidName(String jidName) {
        this.jidName = jidName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        // Text values are XML-escaped and the timer is written as a decimal long, for example <ex
        // xmlns='com:rallavan:social:groupchat'><senderJidName>a</senderJidName>…<senderTimer>0</senderTimer></ex>.
        return "<" + ELEMENT + " xmlns=" + "'" + NAMESPACE + "'" + ">" +
                "<" + SENDER_JID_NAME + ">" + StringUtils.escapeForXml(this.jidName) + "</" + SENDER_JID_NAME + ">" +
                "<" + SENDER_IMAGE_URL + ">" + StringUtils.escapeForXml(this.imageUrl) + "</" + SENDER_IMAGE_URL + ">" +
                "<" + SENDER_NICK_NAME + ">" + StringUtils.escapeForXml(this.nickName) + "</" + SENDER_NICK_NAME + ">" +
                "<" + SENDER_TIMER + ">" + this.timer + "</" + SENDER_TIMER + ">" +
                "</" + ELEMENT + ">";
    }


    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    public static class SenderInfoExtensionProvider extends ExtensionElementProvider<SenderInfoExtension> {
        @Override
        public SenderInfoExtension parse(XmlPullParser parser, int initialDepth)
                throws XmlPullParserException, IOException, SmackException {
            SenderInfoExtension senderInfoExtension = new SenderInfoExtension();
            // Parsing starts on the ex start tag at initialDepth and walks events until the
            // matching end tag. Child order does not matter, and unknown children are stepped
            // over.
            while (true) {
                int eventType = parser.getEventType();
                String element = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (SENDER_JID_NAME.equals(element)) {
                        // nextText leaves the parser on the child's end tag, and the next() at the
                        // bottom of the loop moves past it. Empty text is skipped, keeping the
                        // default.
                        String jidName = parser.nextText();
                        if (!TextUtils.isEmpty(jidName)) {
                            senderInfoExtension.setJidName(jidName);
                        }
                    } else if (SENDER_IMAGE_URL.equals(element)) {
                        String imageUrl = parser.nextText();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            senderInfoExtension.setImageUrl(imageUrl);
                        }
                    } else if (SENDER_NICK_NAME.equals(element)) {
                        String nickName = parser.nextText();
                        if (!TextUtils.isEmpty(nickName)) {
                            senderInfoExtension.setNickName(nickName);
                        }
                    } else if (SENDER_TIMER.equals(element)) {
                        String timer = parser.nextText();
                        if (!TextUtils.isEmpty(timer)) {
                            // Non-numeric text makes Long.parseLong throw NumberFormatException,
                            // which escapes parse. For example, 1500 gives a timer of 1500.
                            senderInfoExtension.setTimer(Long.parseLong(timer));
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Child end tags sit one level deeper, so only the closing ex tag, at
                    // initialDepth, ends the loop.
                    int depth = parser.getDepth();
                    if (depth == initialDepth) {
                        break;
                    }
                }
                parser.next();
            }
            return senderInfoExtension;
        }
    }
}
