/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * AddInternetDeviceActivity._lambda$getBleDevice$9 handler. The class keeps no state of its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$AddInternetDeviceActivity$2rgs5_HxiudMohueG69Pgkbk3dc implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$AddInternetDeviceActivity$2rgs5_HxiudMohueG69Pgkbk3dc INSTANCE = new _$$Lambda$AddInternetDeviceActivity$2rgs5_HxiudMohueG69Pgkbk3dc();

    private _$$Lambda$AddInternetDeviceActivity$2rgs5_HxiudMohueG69Pgkbk3dc() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        AddInternetDeviceActivity._lambda$getBleDevice$9(errorInfo);
    }
}
