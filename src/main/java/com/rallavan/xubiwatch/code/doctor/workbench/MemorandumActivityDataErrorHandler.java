/*
 * Delivers each ErrorInfo from OnError to _lambda$getData$20$MemorandumActivity on the
 * MemorandumActivity instance captured at construction.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class MemorandumActivityDataErrorHandler implements OnError {
    /**
     * Holds a strong reference to the activity for as long as this handler is reachable.
     */
    public final MemorandumActivity memorandumActivity;

    public MemorandumActivityDataErrorHandler(MemorandumActivity memorandumActivity) {
        this.memorandumActivity = memorandumActivity;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.memorandumActivity._lambda$getData$20$MemorandumActivity(errorInfo);
    }
}
