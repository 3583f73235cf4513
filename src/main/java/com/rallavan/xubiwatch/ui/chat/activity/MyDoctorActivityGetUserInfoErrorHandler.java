/*
 * Forwards each ErrorInfo to handleGetUserInfoError on the MyDoctorActivity passed to the
 * constructor; each handler is bound to exactly one activity.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class MyDoctorActivityGetUserInfoErrorHandler implements OnError {
    public final MyDoctorActivity activity;

    public MyDoctorActivityGetUserInfoErrorHandler(MyDoctorActivity myDoctorActivity) {
        this.activity = myDoctorActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        this.activity.handleGetUserInfoError(errorInfo);
    }
}
