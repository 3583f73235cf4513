/*
 * Forwards every ErrorInfo from OnError to _lambda$initData$3$TreatmentProposalDetailAct on the
 * TreatmentProposalDetailAct instance bound when this handler is built.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class TreatmentProposalDetailActErrorHandler implements OnError {
    /**
     * Set once in the constructor, this keeps the activity reachable for the handler's own
     * lifetime, and a null value makes onError throw.
     */
    public final TreatmentProposalDetailAct treatmentProposalDetailAct;

    public TreatmentProposalDetailActErrorHandler(TreatmentProposalDetailAct treatmentProposalDetailAct) {
        this.treatmentProposalDetailAct = treatmentProposalDetailAct;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.treatmentProposalDetailAct._lambda$initData$3$TreatmentProposalDetailAct(errorInfo);
    }
}
