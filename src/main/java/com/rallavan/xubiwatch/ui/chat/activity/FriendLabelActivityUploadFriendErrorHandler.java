/*
 * Forwards each ErrorInfo to handleUploadFriendError on the FriendLabelActivity captured by the
 * constructor; unlike the delete handler, this target is an instance method.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class FriendLabelActivityUploadFriendErrorHandler implements OnError {
    public final FriendLabelActivity activity;

    public FriendLabelActivityUploadFriendErrorHandler(FriendLabelActivity friendLabelActivity) {
        this.activity = friendLabelActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.handleUploadFriendError(errorInfo);
    }
}
