/*
 * Routes each ErrorInfo passed to onError to the static
 * PatientOfflineListActivity._lambda$getUserId$4 method, keeping no state of its own.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class PatientOfflineListActivityUserIdErrorHandler implements OnError {
    /**
     * This is the only instance, since the constructor is private.
     */
    public static final PatientOfflineListActivityUserIdErrorHandler INSTANCE = new PatientOfflineListActivityUserIdErrorHandler();

    private PatientOfflineListActivityUserIdErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        PatientOfflineListActivity._lambda$getUserId$4(errorInfo);
    }
}
