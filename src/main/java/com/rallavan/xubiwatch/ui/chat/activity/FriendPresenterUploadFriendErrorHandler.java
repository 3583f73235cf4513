/*
 * Forwards each ErrorInfo to handleUploadFriendError on the FriendPresenter supplied at
 * construction, so a new handler is needed per presenter.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class FriendPresenterUploadFriendErrorHandler implements OnError {
    /**
     * Never reassigned after construction.
     */
    public final FriendPresenter presenter;

    public FriendPresenterUploadFriendErrorHandler(FriendPresenter friendPresenter) {
        this.presenter = friendPresenter;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.presenter.handleUploadFriendError(errorInfo);
    }
}
