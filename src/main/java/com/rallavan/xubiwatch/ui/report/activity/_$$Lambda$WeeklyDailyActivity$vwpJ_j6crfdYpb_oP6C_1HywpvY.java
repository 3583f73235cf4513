/*
 * Stateless singleton OnError callback. onError hands the ErrorInfo to the static
 * WeeklyDailyActivity._lambda$showDialog$3, and both accept overloads pass this instance and their
 * argument to OnError$_CC.$default$accept.
 */
package com.rallavan.xubiwatch.ui.report.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class _$$Lambda$WeeklyDailyActivity$vwpJ_j6crfdYpb_oP6C_1HywpvY implements OnError {

    public static final _$$Lambda$WeeklyDailyActivity$vwpJ_j6crfdYpb_oP6C_1HywpvY INSTANCE = new _$$Lambda$WeeklyDailyActivity$vwpJ_j6crfdYpb_oP6C_1HywpvY();

    private _$$Lambda$WeeklyDailyActivity$vwpJ_j6crfdYpb_oP6C_1HywpvY() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override
    public final void onError(ErrorInfo info) {
        try {
            // Whatever the target throws leaves through rethrow$ unwrapped, even though onError
            // declares no checked exceptions.
            WeeklyDailyActivity._lambda$showDialog$3(info);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T resolves to an unchecked type at the call site, so the original throwable is thrown as
        // is and the method never returns.
        throw (T) thrown;
    }
}
