/*
 * Lifecycle-bound base for presenters. The constructor adds the presenter as an observer of its
 * owner. On ON_DESTROY it marks itself hidden, removes the observer, drops the owner and calls the
 * subclass onDestroy.
 */
package com.rallavan.xubiwatch.baseclass;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BasePresenter implements LifecycleEventObserver {
    /**
     * Starts true and turns false only on ON_DESTROY, so subclasses can skip view work after the
     * owner is gone.
     */
    private boolean isShow = true;


    protected LifecycleOwner mOwner;

    public BasePresenter(LifecycleOwner owner) {
        this.mOwner = owner;
        mOwner.getLifecycle().addObserver(this);
    }


    protected boolean isShow() {
        return isShow;
    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            isShow = false;
            source.getLifecycle().removeObserver(this);
            // mOwner is already null when onDestroy runs, so subclass cleanup cannot use it.
            mOwner = null;
            onDestroy();
        }
    }

    protected abstract void onDestroy();


}
