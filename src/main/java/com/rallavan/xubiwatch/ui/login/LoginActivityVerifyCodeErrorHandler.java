/*
 * Delivers verification code request errors to _lambda$getVerifyCode$10$LoginActivity on the one
 * LoginActivity it was built with.
 */
package com.rallavan.xubiwatch.ui.login;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class LoginActivityVerifyCodeErrorHandler implements OnError {

    /**
     * Fixed at construction; a null activity fails only when onError runs.
     */
    public final LoginActivity activity;

    public LoginActivityVerifyCodeErrorHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        activity._lambda$getVerifyCode$10$LoginActivity(errorInfo);
    }
}
