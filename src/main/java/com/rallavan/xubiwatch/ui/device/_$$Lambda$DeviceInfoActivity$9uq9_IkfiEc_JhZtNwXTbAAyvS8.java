/*
 * Implements OnError by passing each reported ErrorInfo, unchanged, to the static
 * DeviceInfoActivity._lambda$deleteDevice$9 handler. The class keeps no state of its own.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$DeviceInfoActivity$9uq9_IkfiEc_JhZtNwXTbAAyvS8 implements OnError {
    /**
     * A single stateless instance serves every caller, because the private constructor stops any
     * other instance from being made.
     */
    public static final _$$Lambda$DeviceInfoActivity$9uq9_IkfiEc_JhZtNwXTbAAyvS8 INSTANCE = new _$$Lambda$DeviceInfoActivity$9uq9_IkfiEc_JhZtNwXTbAAyvS8();

    private _$$Lambda$DeviceInfoActivity$9uq9_IkfiEc_JhZtNwXTbAAyvS8() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        DeviceInfoActivity._lambda$deleteDevice$9(errorInfo);
    }
}
