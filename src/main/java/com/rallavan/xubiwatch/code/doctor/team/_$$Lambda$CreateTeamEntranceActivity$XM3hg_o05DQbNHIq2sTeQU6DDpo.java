/*
 * Passes each ErrorInfo to CreateTeamEntranceActivity._lambda$initData$7, exposing that static
 * handler as an OnError through one stateless shared instance.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$CreateTeamEntranceActivity$XM3hg_o05DQbNHIq2sTeQU6DDpo implements OnError {
    /**
     * Holds no state, so every caller can share this one instance.
     */
    public static final _$$Lambda$CreateTeamEntranceActivity$XM3hg_o05DQbNHIq2sTeQU6DDpo INSTANCE = new _$$Lambda$CreateTeamEntranceActivity$XM3hg_o05DQbNHIq2sTeQU6DDpo();

    private _$$Lambda$CreateTeamEntranceActivity$XM3hg_o05DQbNHIq2sTeQU6DDpo() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            CreateTeamEntranceActivity._lambda$initData$7(errorInfo);
        } catch (Throwable thrown) {
            // Checked and unchecked throwables from the handler both leave onError as they are;
            // the throw keyword only marks the end of this path.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
