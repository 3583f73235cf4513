/*
 * Models the general message properties element in its own namespace, carrying optional acttype
 * and img text children. It uses the same element name as MeetingExtension but a different
 * namespace, so lookups tell the two apart only by namespace. toXML emits just the non-empty
 * fields, and the nested provider reads them back into a new instance, ignoring any other child.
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

public class MsgExtension implements ExtensionElement {

    // 扩展属性；自定义XML标签
    public static final String ELEMENT = "properties";
    // 扩展属性的命名空间
    public static final String NAMESPACE = "com:rallavan:social:msg";
    public static final String ACTTYPE = "acttype"; // 类型
    public static final String IMG = "img"; // 图片

    private String acttype = "";
    private String img = "";

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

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

    @Override
    public XmlStringBuilder toXML(String enclosingNamespace) {
        // Example: acttype "2" and img "a.png" give <properties
        // xmlns='com:rallavan:social:msg'><acttype>2</acttype><img>a.png</img></properties>; with
        // both fields empty the element has no children.
        final XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        if (!TextUtils.isEmpty(acttype)) {
            xml.optElement(ACTTYPE, acttype);
        }
        if (!TextUtils.isEmpty(img)) {
            xml.optElement(IMG, img);
        }
        xml.closeElement(this);
        return xml;
    }

    public static class CommonMsgExtensionProvider extends ExtensionElementProvider<MsgExtension> {
        @Override
        public MsgExtension parse(org.xmlpull.v1.XmlPullParser parser, int initialDepth) throws IOException,
                XmlPullParserException, SmackException {
            MsgExtension sen = new MsgExtension();
            // The loop starts on the properties start tag and ends only on the end tag at
            // initialDepth; child end tags are deeper and fall through to parser.next.
            while (true) {
                int exEventType = parser.getEventType();
                String exTag = parser.getName();
                switch (exEventType) {
                    case XmlPullParser.START_TAG:
                        if (ACTTYPE.equals(exTag)) {
                            String strActtype = parser.nextText();
                            if (!TextUtils.isEmpty(strActtype)) {
                                sen.setActtype(strActtype);
                            }
                        } else if (IMG.equals(exTag)) {
                            // An empty img child leaves the field at its empty default, so it is
                            // also left out when serialized again.
                            String strImg = parser.nextText();
                            if (!TextUtils.isEmpty(strImg)) {
                                sen.setImg(strImg);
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
                parser.next();
            }
        }
    }
}
