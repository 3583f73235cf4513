/*
 * Wraps CreateTeamActivity._lambda$submit$4 as an OnError callback, using one shared stateless
 * instance for every registration.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$CreateTeamActivity$HoREJZpz5h2XiNRqhw7DfaYeq8g implements OnError {
    /**
     * The constructor is private and there are no fields, so all callers share this instance.
     */
    public static final _$$Lambda$CreateTeamActivity$HoREJZpz5h2XiNRqhw7DfaYeq8g INSTANCE = new _$$Lambda$CreateTeamActivity$HoREJZpz5h2XiNRqhw7DfaYeq8g();

    private _$$Lambda$CreateTeamActivity$HoREJZpz5h2XiNRqhw7DfaYeq8g() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            CreateTeamActivity._lambda$submit$4(errorInfo);
        } catch (Throwable thrown) {
            // Any Throwable from the target, checked or not, leaves onError unchanged, because
            // rethrow throws it before returning.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
