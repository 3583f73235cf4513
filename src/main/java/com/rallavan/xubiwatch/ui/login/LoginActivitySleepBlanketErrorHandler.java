/*
 * Sends each error from the sleep blanket info request to the static
 * LoginActivity._lambda$getSleepBlanketInfo$15; the handler keeps no state of its own.
 */
package com.rallavan.xubiwatch.ui.login;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class LoginActivitySleepBlanketErrorHandler implements OnError{

    public static final LoginActivitySleepBlanketErrorHandler INSTANCE = new LoginActivitySleepBlanketErrorHandler();

    private LoginActivitySleepBlanketErrorHandler() {
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        LoginActivity._lambda$getSleepBlanketInfo$15(errorInfo);
    }
}
