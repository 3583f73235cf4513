/*
 * Stateless OnError singleton: its shared INSTANCE passes each ErrorInfo it receives straight to
 * HealthRecordListFragment._lambda$getChemicalTestDetail$16, and any exception thrown there
 * propagates out of onError.
 */
package com.rallavan.xubiwatch.ui.record.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class ChemicalTestDetailErrorHandler implements OnError {
    public static final ChemicalTestDetailErrorHandler INSTANCE = new ChemicalTestDetailErrorHandler();

    private ChemicalTestDetailErrorHandler() {}

    @Override
    public final void onError(ErrorInfo info) throws Exception {
        HealthRecordListFragment._lambda$getChemicalTestDetail$16(info);
    }
}
