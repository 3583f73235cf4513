/*
 * Stateless OnError shared through the single INSTANCE, with outside construction blocked by the
 * private constructor; each error goes unchanged to
 * AllBleWrapperCallback._lambda$uploadBloodOxygenData$24.
 */
package com.rallavan.xubiwatch.ble;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class UploadBloodOxygenDataErrorHandler implements OnError {
    public static final UploadBloodOxygenDataErrorHandler INSTANCE = new UploadBloodOxygenDataErrorHandler();

    private UploadBloodOxygenDataErrorHandler() {}

    public final void onError(ErrorInfo errorInfo) {
        AllBleWrapperCallback._lambda$uploadBloodOxygenData$24(errorInfo);
    }
}
