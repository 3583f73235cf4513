/*
 * Passes each ErrorInfo received through OnError to the static
 * DoctorSWorkbenchActivity._lambda$selectGroupDialog$9 method, with no fields or other logic.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class DoctorSWorkbenchActivitySelectGroupErrorHandler implements OnError {
    /**
     * The private constructor leaves this as the only instance.
     */
    public static final DoctorSWorkbenchActivitySelectGroupErrorHandler INSTANCE = new DoctorSWorkbenchActivitySelectGroupErrorHandler();

    private DoctorSWorkbenchActivitySelectGroupErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        DoctorSWorkbenchActivity._lambda$selectGroupDialog$9(errorInfo);
    }
}
