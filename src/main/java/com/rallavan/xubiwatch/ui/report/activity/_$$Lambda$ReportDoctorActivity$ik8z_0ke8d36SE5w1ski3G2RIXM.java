/*
 * Stateless singleton OnError callback. onError hands the ErrorInfo to the static
 * ReportDoctorActivity._lambda$showDialog$5, and both accept overloads pass this instance and
 * their argument to OnError$_CC.$default$accept.
 */
package com.rallavan.xubiwatch.ui.report.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class _$$Lambda$ReportDoctorActivity$ik8z_0ke8d36SE5w1ski3G2RIXM implements OnError {

    public static final _$$Lambda$ReportDoctorActivity$ik8z_0ke8d36SE5w1ski3G2RIXM INSTANCE = new _$$Lambda$ReportDoctorActivity$ik8z_0ke8d36SE5w1ski3G2RIXM();

    private _$$Lambda$ReportDoctorActivity$ik8z_0ke8d36SE5w1ski3G2RIXM() {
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
            ReportDoctorActivity._lambda$showDialog$5(info);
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
