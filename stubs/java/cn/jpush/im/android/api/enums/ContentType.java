// Stand-in for the JMessage IM SDK (not served by the Maven registry): the kinds of message content; prompt is a retracted message's notice.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, custom, eventNotification, prompt
}
