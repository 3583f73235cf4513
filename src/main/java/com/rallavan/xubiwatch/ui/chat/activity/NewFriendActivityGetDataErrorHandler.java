/*
 * Forwards each ErrorInfo to handleGetDataError on the NewFriendActivity bound at construction, so
 * an instance method rather than a static one receives the error.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class NewFriendActivityGetDataErrorHandler implements OnError {
    public final NewFriendActivity activity;

    public NewFriendActivityGetDataErrorHandler(NewFriendActivity newFriendActivity) {
        this.activity = newFriendActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.handleGetDataError(errorInfo);
    }
}
