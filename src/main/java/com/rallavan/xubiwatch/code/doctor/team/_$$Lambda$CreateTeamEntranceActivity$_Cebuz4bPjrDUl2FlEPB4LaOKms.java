/*
 * Passes each ErrorInfo to CreateTeamEntranceActivity._lambda$checkCreateTeam$3, exposing that
 * static handler as an OnError through one stateless shared instance.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$CreateTeamEntranceActivity$_Cebuz4bPjrDUl2FlEPB4LaOKms implements OnError {
    /**
     * The constructor is private and there are no fields, so this instance is the only one.
     */
    public static final _$$Lambda$CreateTeamEntranceActivity$_Cebuz4bPjrDUl2FlEPB4LaOKms INSTANCE = new _$$Lambda$CreateTeamEntranceActivity$_Cebuz4bPjrDUl2FlEPB4LaOKms();

    private _$$Lambda$CreateTeamEntranceActivity$_Cebuz4bPjrDUl2FlEPB4LaOKms() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            CreateTeamEntranceActivity._lambda$checkCreateTeam$3(errorInfo);
        } catch (Throwable thrown) {
            // A checked exception from the handler propagates without being wrapped; rethrow
            // throws before it can return anything.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
