// Stand-in for the JMessage IM SDK (not served by the Maven registry): user lookup callback, called on the main thread, 0 = success.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {

    /** userInfo is null when the lookup failed. */
    public abstract void gotResult(int responseCode, String responseMessage, UserInfo userInfo);
}
