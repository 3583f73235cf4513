// Stand-in for the JMessage IM SDK (not served by the Maven registry): one-to-one or group conversation.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
