/*
 * Sends each ErrorInfo given to this OnError to the _lambda$initData$5$PatientAlertListAct method
 * of the PatientAlertListAct supplied at construction.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class PatientAlertListActErrorHandler implements OnError {
    /**
     * Never reassigned, and a null here makes onError throw NullPointerException.
     */
    public final PatientAlertListAct patientAlertListAct;

    public PatientAlertListActErrorHandler(PatientAlertListAct patientAlertListAct) {
        this.patientAlertListAct = patientAlertListAct;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.patientAlertListAct._lambda$initData$5$PatientAlertListAct(errorInfo);
    }
}
