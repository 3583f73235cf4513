/*
 * Hands every ErrorInfo given to onError, unchanged, to the static
 * DoctorSWorkbenchActivity._lambda$getUserId$4 method.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class DoctorSWorkbenchActivityUserIdErrorHandler implements OnError {
    /**
     * It holds no state, so one shared instance serves every registration, and the private
     * constructor prevents others.
     */
    public static final DoctorSWorkbenchActivityUserIdErrorHandler INSTANCE = new DoctorSWorkbenchActivityUserIdErrorHandler();

    private DoctorSWorkbenchActivityUserIdErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        DoctorSWorkbenchActivity._lambda$getUserId$4(errorInfo);
    }
}
