/*
 * Stateless singleton OnError that hands every ErrorInfo to the static
 * FriendPresenter.handleDeleteFriendError, so no presenter reference is kept.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class FriendPresenterDeleteFriendErrorHandler implements OnError {
    /**
     * Created eagerly when the class loads.
     */
    public static final FriendPresenterDeleteFriendErrorHandler INSTANCE = new FriendPresenterDeleteFriendErrorHandler();

    private FriendPresenterDeleteFriendErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        FriendPresenter.handleDeleteFriendError(errorInfo);
    }
}
