/*
 * Adapts OnError to handleGetUserInfoError on the FriendInfoActivity given to the constructor,
 * forwarding each ErrorInfo as is.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class FriendInfoActivityGetUserInfoErrorHandler implements OnError {
    /**
     * Final, so every later error goes to this same activity object.
     */
    public final FriendInfoActivity activity;

    public FriendInfoActivityGetUserInfoErrorHandler(FriendInfoActivity friendInfoActivity) {
        this.activity = friendInfoActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.handleGetUserInfoError(errorInfo);
    }
}
