/*
 * Singleton error handler that forwards any ErrorInfo passed to onError to that object's own show
 * method, so callers can pass INSTANCE as an RxJava error callback.
 */
package com.rallavan.xubiwatch.code.friend.presenter;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class ErrorInfoShower implements OnError {

    public static final com.rallavan.xubiwatch.code.friend.presenter.ErrorInfoShower INSTANCE = new com.rallavan.xubiwatch.code.friend.presenter.ErrorInfoShower();

    private ErrorInfoShower() {}

    @Override
    public final void onError(ErrorInfo error) {
        error.show();
    }
}
