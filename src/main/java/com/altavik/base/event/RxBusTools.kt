/*
 * Event bus built on a serialized publish relay. post pushes any object to every current
 * subscriber. register filters the stream by class, moves delivery onto a scheduler (the main
 * thread by default) and returns the Disposable that the caller hands to unregister or disposes
 * itself. A lazily created shared instance is available through default.
 */
package com.altavik.base.event

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

class RxBusTools {

    private var mBus: Relay<Any>? = null

    init {
        // Serializing the relay makes post calls from several threads deliver one at a time.
        this.mBus = PublishRelay.create<Any>().toSerialized()
    }

    fun post(event: Any) {
        mBus!!.accept(event)
    }

    /**
     * ofType also passes subclasses, so registering for BaseEvent also receives NetworkIssueEvent.
     */
    internal fun <T : Any> toObservable(eventType: Class<T>): Observable<T> {
        return mBus!!.ofType(eventType)
    }

    fun hasObservers(): Boolean {
        return mBus!!.hasObservers()
    }

    fun unregister(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun <T : Any> register(eventType: Class<T>,
                scheduler: Scheduler = AndroidSchedulers.mainThread(),
                onNext: Consumer<T>, onError: Consumer<in Throwable> = Functions.ON_ERROR_MISSING,
                onComplete: Action = Functions.EMPTY_ACTION, onSubscribe: Consumer<in Disposable> = Functions.emptyConsumer()): Disposable {
        return toObservable(eventType).observeOn(scheduler).subscribe(onNext, onError,
                onComplete, onSubscribe)
    }

    companion object {

        @Volatile
        private var mDefaultInstance: RxBusTools? = null

        val default: RxBusTools?
            get() {

                if (mDefaultInstance == null) {
                    // Double-checked locking: the volatile field makes the unsynchronized first
                    // read see a fully built instance, and the second check stops two threads from
                    // each creating one.
                    synchronized(RxBusTools::class.java) {
                        if (mDefaultInstance == null) {
                            mDefaultInstance = RxBusTools()
                        }
                    }
                }

                return mDefaultInstance
            }
    }

}
