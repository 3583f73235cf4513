/*
 * Passes each ErrorInfo to InviteADoctorToJoinActivity._lambda$search$7, exposing that static
 * handler as an OnError through one stateless shared instance.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$InviteADoctorToJoinActivity$gScgxRQaV14KLvpzkLbvNkzfTBQ implements OnError {
    /**
     * Holds no state, so every caller can safely share this one instance.
     */
    public static final _$$Lambda$InviteADoctorToJoinActivity$gScgxRQaV14KLvpzkLbvNkzfTBQ INSTANCE = new _$$Lambda$InviteADoctorToJoinActivity$gScgxRQaV14KLvpzkLbvNkzfTBQ();

    private _$$Lambda$InviteADoctorToJoinActivity$gScgxRQaV14KLvpzkLbvNkzfTBQ() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            InviteADoctorToJoinActivity._lambda$search$7(errorInfo);
        } catch (Throwable thrown) {
            // Anything thrown by the handler, checked or not, leaves onError unchanged, because
            // rethrow throws it and never returns.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
