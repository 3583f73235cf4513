/*
 * Singleton error callback that passes network errors to ClickNetListener.showError, which shows
 * them.
 */
package com.rallavan.xubiwatch.code.utils;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class ClickNetErrorShower implements OnError {

    public static final ClickNetErrorShower INSTANCE = new ClickNetErrorShower();

    private ClickNetErrorShower() {}

    @Override
    public final void onError(ErrorInfo error) {
        ClickNetListener.showError(error);
    }
}
