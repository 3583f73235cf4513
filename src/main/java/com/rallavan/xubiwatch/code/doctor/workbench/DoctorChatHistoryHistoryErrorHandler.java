/*
 * Forwards each ErrorInfo given to this OnError to the _lambda$getHistoryData$5$DoctorChatHistory
 * method of the DoctorChatHistory instance bound at construction.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class DoctorChatHistoryHistoryErrorHandler implements OnError {
    /**
     * Set once in the constructor; a null value would make onError throw NullPointerException.
     */
    public final DoctorChatHistory doctorChatHistory;

    public DoctorChatHistoryHistoryErrorHandler(DoctorChatHistory doctorChatHistory) {
        this.doctorChatHistory = doctorChatHistory;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.doctorChatHistory._lambda$getHistoryData$5$DoctorChatHistory(errorInfo);
    }
}
