// Stand-in for RxLife (not served by the Maven registry): ties an Observable to a LifecycleOwner, so
// results arrive on the Android main thread and the subscription is disposed when the owner is
// destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    /** Use as {@code observable.to(RxLife.toMain(owner)).subscribe(onNext, onError)}. */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
