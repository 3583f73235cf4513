/*
 * Adapts the static ArmBandFragment._lambda$getArmBandData$24 to OnError, handing it each
 * ErrorInfo unchanged.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class ArmBandErrorHandler implements OnError {
    /**
     * The handler is stateless, so this one shared instance serves every caller, and the private
     * constructor keeps it the only one.
     */
    public static final ArmBandErrorHandler INSTANCE = new ArmBandErrorHandler();

    private ArmBandErrorHandler() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            ArmBandFragment._lambda$getArmBandData$24(errorInfo);
        } catch (Throwable thrown) {
            // Any Throwable from the call leaves as itself; the throw keyword only lets the
            // compiler see that this branch ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
