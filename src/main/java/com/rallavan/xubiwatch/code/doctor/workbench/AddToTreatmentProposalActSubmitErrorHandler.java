/*
 * Adapts the OnError callback to the static AddToTreatmentProposalAct._lambda$submit$5 method,
 * passing each ErrorInfo straight through with no state of its own.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class AddToTreatmentProposalActSubmitErrorHandler implements OnError {
    /**
     * One shared instance suffices because the handler holds no fields.
     */
    public static final AddToTreatmentProposalActSubmitErrorHandler INSTANCE = new AddToTreatmentProposalActSubmitErrorHandler();

    private AddToTreatmentProposalActSubmitErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        AddToTreatmentProposalAct._lambda$submit$5(errorInfo);
    }
}
