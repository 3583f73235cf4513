/*
 * One shared OnError that passes each ErrorInfo to the static
 * FriendSettingActivity.handleSubmitError, keeping no per-activity state.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class FriendSettingActivitySubmitErrorHandler implements OnError {
    public static final FriendSettingActivitySubmitErrorHandler INSTANCE = new FriendSettingActivitySubmitErrorHandler();

    /**
     * Private to keep INSTANCE the single object of this type.
     */
    private FriendSettingActivitySubmitErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        FriendSettingActivity.handleSubmitError(errorInfo);
    }
}
