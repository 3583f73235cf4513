/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * DeviceInfoActivity._lambda$getArmBandUpdateInfo$3 handler. The class keeps no state of its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$DeviceInfoActivity$m5mPGKUEm9o8OzV9Hk_1_hmmorg implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$DeviceInfoActivity$m5mPGKUEm9o8OzV9Hk_1_hmmorg INSTANCE = new _$$Lambda$DeviceInfoActivity$m5mPGKUEm9o8OzV9Hk_1_hmmorg();

    private _$$Lambda$DeviceInfoActivity$m5mPGKUEm9o8OzV9Hk_1_hmmorg() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        DeviceInfoActivity._lambda$getArmBandUpdateInfo$3(errorInfo);
    }
}
