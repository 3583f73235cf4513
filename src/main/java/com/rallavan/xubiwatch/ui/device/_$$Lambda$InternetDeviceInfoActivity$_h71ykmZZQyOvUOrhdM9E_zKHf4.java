/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * InternetDeviceInfoActivity._lambda$setSOSContact$9 handler. The class keeps no state of its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$InternetDeviceInfoActivity$_h71ykmZZQyOvUOrhdM9E_zKHf4 implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$InternetDeviceInfoActivity$_h71ykmZZQyOvUOrhdM9E_zKHf4 INSTANCE = new _$$Lambda$InternetDeviceInfoActivity$_h71ykmZZQyOvUOrhdM9E_zKHf4();

    private _$$Lambda$InternetDeviceInfoActivity$_h71ykmZZQyOvUOrhdM9E_zKHf4() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        InternetDeviceInfoActivity._lambda$setSOSContact$9(errorInfo);
    }
}
