/*
 * Routes every ErrorInfo passed to onError into the static DoctorChatHistory._lambda$initData$9
 * method, keeping no state.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class DoctorChatHistoryInitErrorHandler implements OnError {
    /**
     * The handler is stateless, so callers reuse this single instance.
     */
    public static final DoctorChatHistoryInitErrorHandler INSTANCE = new DoctorChatHistoryInitErrorHandler();

    private DoctorChatHistoryInitErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        DoctorChatHistory._lambda$initData$9(errorInfo);
    }
}
