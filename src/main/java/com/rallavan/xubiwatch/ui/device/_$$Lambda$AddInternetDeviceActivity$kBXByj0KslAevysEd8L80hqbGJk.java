/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * AddInternetDeviceActivity._lambda$bindWatch$7 handler. The class keeps no state of its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$AddInternetDeviceActivity$kBXByj0KslAevysEd8L80hqbGJk implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$AddInternetDeviceActivity$kBXByj0KslAevysEd8L80hqbGJk INSTANCE = new _$$Lambda$AddInternetDeviceActivity$kBXByj0KslAevysEd8L80hqbGJk();

    private _$$Lambda$AddInternetDeviceActivity$kBXByj0KslAevysEd8L80hqbGJk() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        AddInternetDeviceActivity._lambda$bindWatch$7(errorInfo);
    }
}
