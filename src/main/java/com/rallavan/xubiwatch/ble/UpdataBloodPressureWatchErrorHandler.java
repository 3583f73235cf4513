/*
 * Binds an OnError callback to one BloodPressureWatchModel captured at construction, so that
 * AllBleWrapperCallback._lambda$updataBloodPressureWatch$1 receives both that model and the
 * ErrorInfo of every reported error.
 */
package com.rallavan.xubiwatch.ble;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.ui.device.model.BloodPressureWatchModel;

public final class UpdataBloodPressureWatchErrorHandler implements OnError {
    public final BloodPressureWatchModel model;

    public UpdataBloodPressureWatchErrorHandler(BloodPressureWatchModel bloodPressureWatchModel) {
        this.model = bloodPressureWatchModel;
    }

    public final void onError(ErrorInfo errorInfo) {
        AllBleWrapperCallback._lambda$updataBloodPressureWatch$1(this.model, errorInfo);
    }
}
