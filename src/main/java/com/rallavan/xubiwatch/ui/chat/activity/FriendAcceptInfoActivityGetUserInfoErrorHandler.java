/*
 * Adapts OnError to handleGetUserInfoError on the FriendAcceptInfoActivity bound at construction,
 * passing each ErrorInfo through unchanged.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class FriendAcceptInfoActivityGetUserInfoErrorHandler implements OnError {
    /**
     * Set once and never null-checked; a null here makes onError throw NullPointerException.
     */
    public final FriendAcceptInfoActivity activity;

    public FriendAcceptInfoActivityGetUserInfoErrorHandler(FriendAcceptInfoActivity friendAcceptInfoActivity) {
        this.activity = friendAcceptInfoActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.handleGetUserInfoError(errorInfo);
    }
}
