package com.rallavan.xubiwatch.ui.record.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

/**
 * Stateless singleton that forwards upload errors to HealthCheckUpRecordActivity.uploadError; use
 * INSTANCE.
 */
public final class HealthCheckUpRecordErrorHandler implements OnError {
    public static final HealthCheckUpRecordErrorHandler INSTANCE = new HealthCheckUpRecordErrorHandler();

    private HealthCheckUpRecordErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        HealthCheckUpRecordActivity.uploadError(errorInfo);
    }
}
