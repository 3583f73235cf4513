/*
 * Passes each ErrorInfo on to TabDeviceFragment._lambda$bindBleDevice$8. The class has no state,
 * so every caller shares the one INSTANCE, and the private constructor stops others being made.
 */
package com.rallavan.xubiwatch.ui.device.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class BindBleDeviceErrorHandler implements OnError {

    public static final BindBleDeviceErrorHandler INSTANCE = new BindBleDeviceErrorHandler();

    private BindBleDeviceErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        TabDeviceFragment._lambda$bindBleDevice$8(errorInfo);
    }
}
