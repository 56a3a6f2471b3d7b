package com.altavik.mine.homework

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** An Observer whose users override only onNext, onError and onComplete. */
abstract class MySubscriber<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
}
