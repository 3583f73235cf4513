// Stand-in for the JMessage IM SDK (not served by the Maven registry): result callback, called on the main thread, 0 = success.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
