/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * InternetDeviceInfoActivity._lambda$unBindSleepBlanket$27 handler. The class keeps no state of
 * its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$InternetDeviceInfoActivity$MvCNRPgVLt0gURYvmY00kUMWNyM implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$InternetDeviceInfoActivity$MvCNRPgVLt0gURYvmY00kUMWNyM INSTANCE = new _$$Lambda$InternetDeviceInfoActivity$MvCNRPgVLt0gURYvmY00kUMWNyM();

    private _$$Lambda$InternetDeviceInfoActivity$MvCNRPgVLt0gURYvmY00kUMWNyM() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        InternetDeviceInfoActivity._lambda$unBindSleepBlanket$27(errorInfo);
    }
}
