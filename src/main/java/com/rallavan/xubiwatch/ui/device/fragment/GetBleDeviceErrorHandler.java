/*
 * Passes each ErrorInfo on to TabDeviceFragment._lambda$getBleDevice$10. The class has no state,
 * so every caller shares the one INSTANCE, and the private constructor stops others being made.
 */
package com.rallavan.xubiwatch.ui.device.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class GetBleDeviceErrorHandler implements OnError {
    public static final GetBleDeviceErrorHandler INSTANCE = new GetBleDeviceErrorHandler();

    private GetBleDeviceErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        TabDeviceFragment._lambda$getBleDevice$10(errorInfo);
    }
}
