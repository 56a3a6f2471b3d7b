package com.altavik.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** A repeating timer on RxJava whose ticks arrive on the main thread. */
public class RxTimer {

    public interface RxAction {
        /** number counts the ticks from 0. */
        void action(long number);
    }

    private Disposable disposable;

    /** Calls action every milliseconds ms, the first time after one period, until {@link #cancel()}. */
    public void interval(long milliseconds, final RxAction action) {
        cancel();
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (action != null) {
                        action.action(number);
                    }
                });
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
