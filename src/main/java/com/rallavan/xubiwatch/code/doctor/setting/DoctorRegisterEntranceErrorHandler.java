/*
 * Adapts an OnError callback to DoctorRegisterEntranceActivity. Each error goes to that activity's
 * _lambda$initData$3$DoctorRegisterEntranceActivity method, and anything thrown there passes
 * through rethrow unchanged.
 */
package com.rallavan.xubiwatch.code.doctor.setting;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class DoctorRegisterEntranceErrorHandler implements OnError {

    public final DoctorRegisterEntranceActivity activity;

    public DoctorRegisterEntranceErrorHandler(DoctorRegisterEntranceActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$initData$3$DoctorRegisterEntranceActivity(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and never checked. At the call site T is inferred as
        // RuntimeException, so onError needs no throws clause, and this method never returns
        // normally.
        throw (T) thrown;
    }
}
