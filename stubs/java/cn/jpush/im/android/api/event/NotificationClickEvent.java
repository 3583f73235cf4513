// Stand-in for the JMessage IM SDK (not served by the Maven registry): event posted when the user taps a new-message notification the client showed.
package cn.jpush.im.android.api.event;

public class NotificationClickEvent {
}
