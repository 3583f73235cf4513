/*
 * Forwards HTTP errors to AddRecordPicActivity.uploadDataError through one shared stateless
 * OnError instance; the private constructor leaves INSTANCE as the only object.
 */
package com.rallavan.xubiwatch.ui.record.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class AddRecordPicErrorHandler implements OnError {
    public static final AddRecordPicErrorHandler INSTANCE = new AddRecordPicErrorHandler();

    private AddRecordPicErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        AddRecordPicActivity.uploadDataError(errorInfo);
    }
}
