/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * InternetDeviceInfoActivity._lambda$getSleepBlanketInfo$13 handler. The class keeps no state of
 * its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$InternetDeviceInfoActivity$KhvBpMKQtYx7uOImC9LuSyvZV3Q implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$InternetDeviceInfoActivity$KhvBpMKQtYx7uOImC9LuSyvZV3Q INSTANCE = new _$$Lambda$InternetDeviceInfoActivity$KhvBpMKQtYx7uOImC9LuSyvZV3Q();

    private _$$Lambda$InternetDeviceInfoActivity$KhvBpMKQtYx7uOImC9LuSyvZV3Q() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        InternetDeviceInfoActivity._lambda$getSleepBlanketInfo$13(errorInfo);
    }
}
