// Stand-in for the JMessage IM SDK (not served by the Maven registry): event for a transparent command another user sent (JMessageClient.sendSingleTransCommand).
package cn.jpush.im.android.api.event;

public class CommandNotificationEvent {

    private final String msg;

    public CommandNotificationEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
