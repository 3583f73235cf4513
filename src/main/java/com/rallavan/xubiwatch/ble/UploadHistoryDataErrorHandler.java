/*
 * Stateless OnError shared through one INSTANCE, with outside construction blocked by the private
 * constructor; each error goes unchanged to AllBleWrapperCallback._lambda$uploadHistoryData$12.
 */
package com.rallavan.xubiwatch.ble;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class UploadHistoryDataErrorHandler implements OnError {
    public static final UploadHistoryDataErrorHandler INSTANCE = new UploadHistoryDataErrorHandler();

    private UploadHistoryDataErrorHandler() {}

    public final void onError(ErrorInfo errorInfo) {
        AllBleWrapperCallback._lambda$uploadHistoryData$12(errorInfo);
    }
}
