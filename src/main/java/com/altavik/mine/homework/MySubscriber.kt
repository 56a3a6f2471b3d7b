package com.altavik.mine.homework

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** An Observer whose callers implement only the callbacks they need. */
abstract class MySubscriber<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
    override fun onError(t: Throwable) {}
    override fun onComplete() {}
}
