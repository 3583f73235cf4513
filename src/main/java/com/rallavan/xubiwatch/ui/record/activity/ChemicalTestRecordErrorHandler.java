/*
 * Forwards HTTP errors to ChemicalTestRecordActivity.uploadError through one shared stateless
 * OnError instance; the private constructor leaves INSTANCE as the only object.
 */
package com.rallavan.xubiwatch.ui.record.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class ChemicalTestRecordErrorHandler implements OnError {
    public static final ChemicalTestRecordErrorHandler INSTANCE = new ChemicalTestRecordErrorHandler();

    private ChemicalTestRecordErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        ChemicalTestRecordActivity.uploadError(errorInfo);
    }
}
