/*
 * Stateless OnError shared through INSTANCE, with outside construction blocked by the private
 * constructor; each error goes unchanged to AllBleWrapperCallback._lambda$uploadBleData$6.
 */
package com.rallavan.xubiwatch.ble;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class UploadBleDataErrorHandler implements OnError {
    public static final UploadBleDataErrorHandler INSTANCE = new UploadBleDataErrorHandler();

    private UploadBleDataErrorHandler() {}

    public final void onError(ErrorInfo errorInfo) {
        AllBleWrapperCallback._lambda$uploadBleData$6(errorInfo);
    }
}
