// Stand-in for the JMessage IM SDK (not served by the Maven registry): whether a message was sent by the logged-in user or received.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
