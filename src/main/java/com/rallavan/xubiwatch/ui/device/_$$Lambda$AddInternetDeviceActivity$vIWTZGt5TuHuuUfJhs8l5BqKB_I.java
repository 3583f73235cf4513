/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * AddInternetDeviceActivity._lambda$bindSleepBlanket$3 handler. The class keeps no state of its
 * own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$AddInternetDeviceActivity$vIWTZGt5TuHuuUfJhs8l5BqKB_I implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$AddInternetDeviceActivity$vIWTZGt5TuHuuUfJhs8l5BqKB_I INSTANCE = new _$$Lambda$AddInternetDeviceActivity$vIWTZGt5TuHuuUfJhs8l5BqKB_I();

    private _$$Lambda$AddInternetDeviceActivity$vIWTZGt5TuHuuUfJhs8l5BqKB_I() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        AddInternetDeviceActivity._lambda$bindSleepBlanket$3(errorInfo);
    }
}
