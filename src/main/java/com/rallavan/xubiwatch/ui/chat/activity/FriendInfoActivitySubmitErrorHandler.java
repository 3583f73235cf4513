/*
 * Adapts OnError to the static FriendInfoActivity.handleSubmitError; as a stateless singleton it
 * needs no activity reference.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class FriendInfoActivitySubmitErrorHandler implements OnError {
    /**
     * The private constructor makes this the only instance.
     */
    public static final FriendInfoActivitySubmitErrorHandler INSTANCE = new FriendInfoActivitySubmitErrorHandler();

    private FriendInfoActivitySubmitErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        FriendInfoActivity.handleSubmitError(errorInfo);
    }
}
