/*
 * Stateless OnError singleton: its shared INSTANCE passes each ErrorInfo it receives straight to
 * HealthRecordListFragment._lambda$gethealthCheckUpDetail$12, and any exception thrown there
 * propagates out of onError.
 */
package com.rallavan.xubiwatch.ui.record.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class HealthCheckUpDetailErrorHandler implements OnError {
    public static final HealthCheckUpDetailErrorHandler INSTANCE = new HealthCheckUpDetailErrorHandler();

    private HealthCheckUpDetailErrorHandler() {}

    @Override
    public final void onError(ErrorInfo info) throws Exception {
        HealthRecordListFragment._lambda$gethealthCheckUpDetail$12(info);
    }
}
