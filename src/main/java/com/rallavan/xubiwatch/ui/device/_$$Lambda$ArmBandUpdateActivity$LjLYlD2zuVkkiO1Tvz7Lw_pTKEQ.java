/*
 * Implements OnError for one ArmBandUpdateActivity instance, passing each reported ErrorInfo,
 * unchanged, to that activity's _lambda$downloadFirmware$3$ArmBandUpdateActivity method.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$ArmBandUpdateActivity$LjLYlD2zuVkkiO1Tvz7Lw_pTKEQ implements OnError {
    /**
     * This is the activity that receives the error, set once by the constructor.
     */
    public final ArmBandUpdateActivity f$0;

    public _$$Lambda$ArmBandUpdateActivity$LjLYlD2zuVkkiO1Tvz7Lw_pTKEQ(ArmBandUpdateActivity armBandUpdateActivity) {
        this.f$0 = armBandUpdateActivity;
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        // The call needs the activity that was captured, so a null activity here would fail when
        // an error arrives.
        this.f$0._lambda$downloadFirmware$3$ArmBandUpdateActivity(errorInfo);
    }
}
