/*
 * Stateless OnError singleton: its shared INSTANCE passes each ErrorInfo it receives straight to
 * HealthRecordListFragment._lambda$getHealthRecordDetail$8, and any exception thrown there
 * propagates out of onError.
 */
package com.rallavan.xubiwatch.ui.record.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class HealthRecordDetailErrorHandler implements OnError {
    public static final HealthRecordDetailErrorHandler INSTANCE = new HealthRecordDetailErrorHandler();

    private HealthRecordDetailErrorHandler() {}

    @Override
    public final void onError(ErrorInfo info) throws Exception {
        HealthRecordListFragment._lambda$getHealthRecordDetail$8(info);
    }
}
