package com.rallavan.xubiwatch.http;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Lets error handlers receive a parsed ErrorInfo instead of a raw Throwable, since accept wraps
 * the throwable before calling onError.
 */
public interface OnError extends Consumer<Throwable> {

    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo error) throws Exception;

}
