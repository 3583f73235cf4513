/*
 * Forwards each ErrorInfo passed to onError to the static
 * MemorandumActivity._lambda$upDataMemorandum$8 method, keeping no state.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class MemorandumActivityUpdateErrorHandler implements OnError {
    /**
     * This single instance is shared, and the private constructor blocks creating more.
     */
    public static final MemorandumActivityUpdateErrorHandler INSTANCE = new MemorandumActivityUpdateErrorHandler();

    private MemorandumActivityUpdateErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        MemorandumActivity._lambda$upDataMemorandum$8(errorInfo);
    }
}
