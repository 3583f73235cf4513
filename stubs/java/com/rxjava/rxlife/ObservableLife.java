// Stand-in for RxLife (not served by the Maven registry): what RxLife.toMain turns an Observable into;
// subscribing delivers on the main thread until the owner reaches DESTROYED.
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return Disposable.disposed();
        }
        DestroyWatcher watcher = new DestroyWatcher();
        // The callbacks run on the main thread, so is the removal after the last one.
        watcher.disposable = upstream.observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> lifecycle.removeObserver(watcher))
                .subscribe(onNext, onError);
        // A Lifecycle takes observers only on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            watcher.watch(lifecycle);
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(() -> watcher.watch(lifecycle));
        }
        return watcher.disposable;
    }

    private static final class DestroyWatcher implements LifecycleEventObserver {

        Disposable disposable;

        void watch(Lifecycle lifecycle) {
            if (!disposable.isDisposed()) {
                lifecycle.addObserver(this);
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
                disposable.dispose();
            }
        }
    }
}
