/*
 * Stateless OnError singleton whose shared INSTANCE forwards each ErrorInfo to
 * HealthRecordListFragment._lambda$getRecordList$4, letting any exception thrown there propagate
 * out of onError.
 */
package com.rallavan.xubiwatch.ui.record.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class RecordListErrorHandler implements OnError {
    public static final RecordListErrorHandler INSTANCE = new RecordListErrorHandler();

    private RecordListErrorHandler() {}

    @Override
    public final void onError(ErrorInfo info) throws Exception {
        HealthRecordListFragment._lambda$getRecordList$4(info);
    }
}
