/*
 * Stateless OnError shared through INSTANCE, with outside construction blocked by the private
 * constructor; each error goes unchanged to AllBleWrapperCallback._lambda$uploadStepData$9.
 */
package com.rallavan.xubiwatch.ble;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class UploadStepDataErrorHandler implements OnError {
    public static final UploadStepDataErrorHandler INSTANCE = new UploadStepDataErrorHandler();

    private UploadStepDataErrorHandler() {}

    public final void onError(ErrorInfo errorInfo) {
        AllBleWrapperCallback._lambda$uploadStepData$9(errorInfo);
    }
}
