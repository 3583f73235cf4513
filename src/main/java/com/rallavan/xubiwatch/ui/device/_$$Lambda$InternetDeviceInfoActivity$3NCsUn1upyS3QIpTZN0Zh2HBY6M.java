/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * InternetDeviceInfoActivity._lambda$getBleDevice$33 handler. The class keeps no state of its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$InternetDeviceInfoActivity$3NCsUn1upyS3QIpTZN0Zh2HBY6M implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$InternetDeviceInfoActivity$3NCsUn1upyS3QIpTZN0Zh2HBY6M INSTANCE = new _$$Lambda$InternetDeviceInfoActivity$3NCsUn1upyS3QIpTZN0Zh2HBY6M();

    private _$$Lambda$InternetDeviceInfoActivity$3NCsUn1upyS3QIpTZN0Zh2HBY6M() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        InternetDeviceInfoActivity._lambda$getBleDevice$33(errorInfo);
    }
}
