/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * InternetDeviceInfoActivity._lambda$getWatchInfo$17 handler. The class keeps no state of its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$InternetDeviceInfoActivity$pakQ4eWGBnv_nrjYDIr5avGaUnY implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$InternetDeviceInfoActivity$pakQ4eWGBnv_nrjYDIr5avGaUnY INSTANCE = new _$$Lambda$InternetDeviceInfoActivity$pakQ4eWGBnv_nrjYDIr5avGaUnY();

    private _$$Lambda$InternetDeviceInfoActivity$pakQ4eWGBnv_nrjYDIr5avGaUnY() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        InternetDeviceInfoActivity._lambda$getWatchInfo$17(errorInfo);
    }
}
