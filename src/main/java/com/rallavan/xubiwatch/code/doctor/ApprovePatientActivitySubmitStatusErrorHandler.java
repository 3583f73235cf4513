/*
 * Connects an OnError callback to ApprovePatientActivity._lambda$submitStatus$4. onError passes
 * the ErrorInfo straight to that static method, and anything it throws leaves onError unchanged
 * through sneakyThrow.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class ApprovePatientActivitySubmitStatusErrorHandler implements OnError {
    /**
     * The class holds no fields, so this one shared instance can serve every request.
     */
    public static final ApprovePatientActivitySubmitStatusErrorHandler INSTANCE = new ApprovePatientActivitySubmitStatusErrorHandler();

    private ApprovePatientActivitySubmitStatusErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        // Both accept overloads pass this handler and their argument to
        // OnError$_CC.$default$accept and add nothing of their own.
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            ApprovePatientActivity._lambda$submitStatus$4(errorInfo);
        } catch (Throwable throwable) {
            // Writing throw before the call lets the compiler see that this branch ends, although
            // sneakyThrow itself never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, and the cast does no check at run
        // time, so a checked exception passes through here untouched.
        throw (T) throwable;
    }
}
