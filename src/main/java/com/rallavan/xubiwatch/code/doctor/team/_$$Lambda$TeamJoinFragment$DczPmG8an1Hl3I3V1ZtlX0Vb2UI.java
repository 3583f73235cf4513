/*
 * Passes each ErrorInfo to TeamJoinFragment._lambda$initData$3, exposing that static handler as an
 * OnError through one stateless shared instance.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$TeamJoinFragment$DczPmG8an1Hl3I3V1ZtlX0Vb2UI implements OnError {
    /**
     * The constructor is private and there are no fields, so every caller reuses this one
     * instance.
     */
    public static final _$$Lambda$TeamJoinFragment$DczPmG8an1Hl3I3V1ZtlX0Vb2UI INSTANCE = new _$$Lambda$TeamJoinFragment$DczPmG8an1Hl3I3V1ZtlX0Vb2UI();

    private _$$Lambda$TeamJoinFragment$DczPmG8an1Hl3I3V1ZtlX0Vb2UI() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            TeamJoinFragment._lambda$initData$3(errorInfo);
        } catch (Throwable thrown) {
            // Whatever the handler throws leaves onError as it is, without wrapping; the throw
            // keyword here is only for flow analysis.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
