/*
 * Wraps CreateTeamActivity._lambda$checkName$8 as an OnError callback, using one shared stateless
 * instance for every registration.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$CreateTeamActivity$EKU27MuNwdbcnrxIhUeaBP7oHQs implements OnError {
    /**
     * Holds no state, so this single instance serves every caller.
     */
    public static final _$$Lambda$CreateTeamActivity$EKU27MuNwdbcnrxIhUeaBP7oHQs INSTANCE = new _$$Lambda$CreateTeamActivity$EKU27MuNwdbcnrxIhUeaBP7oHQs();

    private _$$Lambda$CreateTeamActivity$EKU27MuNwdbcnrxIhUeaBP7oHQs() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            CreateTeamActivity._lambda$checkName$8(errorInfo);
        } catch (Throwable thrown) {
            // Whatever the target throws, checked or not, propagates unchanged; rethrow throws on
            // its own, so this throw only lets the catch block end in a throw statement.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
