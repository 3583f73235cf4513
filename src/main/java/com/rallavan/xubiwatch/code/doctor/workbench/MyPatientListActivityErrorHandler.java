/*
 * Connects an OnError callback to one MyPatientListActivity, calling its
 * _lambda$initData$2$MyPatientListActivity method with each ErrorInfo received.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class MyPatientListActivityErrorHandler implements OnError {
    /**
     * Fixed at construction, this keeps the activity reachable while the handler is referenced,
     * and a null value makes onError throw.
     */
    public final MyPatientListActivity myPatientListActivity;

    public MyPatientListActivityErrorHandler(MyPatientListActivity myPatientListActivity) {
        this.myPatientListActivity = myPatientListActivity;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.myPatientListActivity._lambda$initData$2$MyPatientListActivity(errorInfo);
    }
}
