/*
 * Stateless OnError shared through the single INSTANCE, with outside construction blocked by the
 * private constructor; each error goes unchanged to
 * AllBleWrapperCallback._lambda$uploadBloodPressureData$19.
 */
package com.rallavan.xubiwatch.ble;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class UploadBloodPressureDataErrorHandler implements OnError {
    public static final UploadBloodPressureDataErrorHandler INSTANCE = new UploadBloodPressureDataErrorHandler();

    private UploadBloodPressureDataErrorHandler() {}

    public final void onError(ErrorInfo errorInfo) {
        AllBleWrapperCallback._lambda$uploadBloodPressureData$19(errorInfo);
    }
}
