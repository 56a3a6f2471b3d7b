/*
 * Base for presenters that hold their view weakly and gather Rx subscriptions; call attachView
 * before reading the view, and detachView both drops the view and disposes all gathered
 * subscriptions.
 */
package com.altavik.base.ui

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.Reference
import java.lang.ref.WeakReference

open class BasePresenter<V : IBaseView>(val context: Context) {
    protected val mDisposables by lazy { CompositeDisposable() }
    /**
     * Weak, so getView and view return null once the view is detached or collected.
     */
    private var mViewRef: Reference<V>? = null

    fun attachView(view: V) {
        mViewRef = WeakReference(view)
    }

    fun detachView() {
        mViewRef?.clear()
        mViewRef = null
        mDisposables.dispose()
    }

    fun getView(): V? {
        return mViewRef?.get()
    }

    val view: V?
        @JvmName("view") get() = mViewRef?.get()

    open fun handleException(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
