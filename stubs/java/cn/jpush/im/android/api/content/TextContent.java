// Stand-in for the JMessage IM SDK (not served by the Maven registry): plain text content.
package cn.jpush.im.android.api.content;

public class TextContent extends MessageContent {

    private String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
