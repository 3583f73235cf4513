/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * InternetDeviceInfoActivity._lambda$setWatchTime$23 handler. The class keeps no state of its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$InternetDeviceInfoActivity$zvaePM40XDDBp1bl0hflOFZJs3I implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$InternetDeviceInfoActivity$zvaePM40XDDBp1bl0hflOFZJs3I INSTANCE = new _$$Lambda$InternetDeviceInfoActivity$zvaePM40XDDBp1bl0hflOFZJs3I();

    private _$$Lambda$InternetDeviceInfoActivity$zvaePM40XDDBp1bl0hflOFZJs3I() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        InternetDeviceInfoActivity._lambda$setWatchTime$23(errorInfo);
    }
}
