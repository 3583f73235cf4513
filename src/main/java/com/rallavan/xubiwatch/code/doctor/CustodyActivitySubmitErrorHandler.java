/*
 * Sends errors from CustodyActivity's submit call to the static CustodyActivity._lambda$submit$5.
 * Throwables that method raises propagate out of onError unwrapped, even though onError declares
 * no checked exceptions.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class CustodyActivitySubmitErrorHandler implements OnError {
    /**
     * One stateless instance is shared, and the private constructor blocks any other.
     */
    public static final CustodyActivitySubmitErrorHandler INSTANCE = new CustodyActivitySubmitErrorHandler();

    private CustodyActivitySubmitErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // Like the Object overload, this leaves Throwable input to OnError$_CC.$default$accept.
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // Every failure this handler sees is dealt with inside _lambda$submit$5.
            CustodyActivity._lambda$submit$5(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is to the inferred RuntimeException and is never checked, so any Throwable
        // escapes here.
        throw (T) throwable;
    }
}
