/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * InternetDeviceInfoActivity._lambda$unBindWatch$31 handler. The class keeps no state of its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$InternetDeviceInfoActivity$IMKmQanZxfs47JAs_r2XIvpFLno implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$InternetDeviceInfoActivity$IMKmQanZxfs47JAs_r2XIvpFLno INSTANCE = new _$$Lambda$InternetDeviceInfoActivity$IMKmQanZxfs47JAs_r2XIvpFLno();

    private _$$Lambda$InternetDeviceInfoActivity$IMKmQanZxfs47JAs_r2XIvpFLno() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        InternetDeviceInfoActivity._lambda$unBindWatch$31(errorInfo);
    }
}
