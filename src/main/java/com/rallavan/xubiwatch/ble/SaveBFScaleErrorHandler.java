/*
 * Adapts the error callback for one saved string: each onError hands that string and the ErrorInfo
 * to AllBleWrapperCallback._lambda$saveBFScale$21.
 */
package com.rallavan.xubiwatch.ble;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class SaveBFScaleErrorHandler implements OnError {
    public final String value;

    public SaveBFScaleErrorHandler(String str) {
        this.value = str;
    }

    public final void onError(ErrorInfo errorInfo) {
        AllBleWrapperCallback._lambda$saveBFScale$21(this.value, errorInfo);
    }
}
