// Stand-in for the JMessage IM SDK (not served by the Maven registry): request callback with a result, called on the main thread, 0 = success.
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {

    /** result is null when the request failed. */
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
