/*
 * Routes each ErrorInfo to the static FriendLabelActivity.handleDeleteFriendError through one
 * shared, field-free OnError instance.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class FriendLabelActivityDeleteFriendErrorHandler implements OnError {
    public static final FriendLabelActivityDeleteFriendErrorHandler INSTANCE = new FriendLabelActivityDeleteFriendErrorHandler();

    /**
     * Private, so callers must use INSTANCE instead of creating handlers.
     */
    private FriendLabelActivityDeleteFriendErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        FriendLabelActivity.handleDeleteFriendError(errorInfo);
    }
}
