/*
 * Stateless OnError singleton that sends each ErrorInfo to the static
 * NewFriendActivity.handleDeleteError without changing it.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class NewFriendActivityDeleteErrorHandler implements OnError {
    /**
     * Can be shared by all callers, since the class has no fields.
     */
    public static final NewFriendActivityDeleteErrorHandler INSTANCE = new NewFriendActivityDeleteErrorHandler();

    private NewFriendActivityDeleteErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        NewFriendActivity.handleDeleteError(errorInfo);
    }
}
