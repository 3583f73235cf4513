/*
 * Adapts OnError to the static FriendAcceptInfoActivity.handleGetAcceptError, passing each
 * ErrorInfo through unchanged.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class FriendAcceptInfoActivityGetAcceptErrorHandler implements OnError {
    /**
     * The class holds no fields, so this one instance from the private constructor can be shared
     * across calls.
     */
    public static final FriendAcceptInfoActivityGetAcceptErrorHandler INSTANCE = new FriendAcceptInfoActivityGetAcceptErrorHandler();

    private FriendAcceptInfoActivityGetAcceptErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        FriendAcceptInfoActivity.handleGetAcceptError(errorInfo);
    }
}
