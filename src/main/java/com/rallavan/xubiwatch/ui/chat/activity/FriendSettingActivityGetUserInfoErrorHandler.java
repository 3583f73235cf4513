/*
 * Forwards each ErrorInfo to handleGetUserInfoError on the FriendSettingActivity stored at
 * construction; the handler adds no behaviour of its own.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class FriendSettingActivityGetUserInfoErrorHandler implements OnError {
    /**
     * A null activity would fail only when onError runs.
     */
    public final FriendSettingActivity activity;

    public FriendSettingActivityGetUserInfoErrorHandler(FriendSettingActivity friendSettingActivity) {
        this.activity = friendSettingActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.handleGetUserInfoError(errorInfo);
    }
}
