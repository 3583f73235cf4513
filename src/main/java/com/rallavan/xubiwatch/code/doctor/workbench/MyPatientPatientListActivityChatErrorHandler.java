/*
 * Passes every ErrorInfo from onError to the static
 * MyPatientPatientListActivity._lambda$createChat$3 method with nothing added or changed.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class MyPatientPatientListActivityChatErrorHandler implements OnError {
    /**
     * The handler is stateless, so this single instance is shared by all callers.
     */
    public static final MyPatientPatientListActivityChatErrorHandler INSTANCE = new MyPatientPatientListActivityChatErrorHandler();

    private MyPatientPatientListActivityChatErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        MyPatientPatientListActivity._lambda$createChat$3(errorInfo);
    }
}
