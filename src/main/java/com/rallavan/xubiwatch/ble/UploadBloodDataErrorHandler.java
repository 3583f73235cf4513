/*
 * Stateless OnError shared through INSTANCE, with outside construction blocked by the private
 * constructor; each error goes unchanged to AllBleWrapperCallback._lambda$uploadBloodData$27.
 */
package com.rallavan.xubiwatch.ble;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class UploadBloodDataErrorHandler implements OnError {
    public static final UploadBloodDataErrorHandler INSTANCE = new UploadBloodDataErrorHandler();

    private UploadBloodDataErrorHandler() {}

    public final void onError(ErrorInfo errorInfo) {
        AllBleWrapperCallback._lambda$uploadBloodData$27(errorInfo);
    }
}
