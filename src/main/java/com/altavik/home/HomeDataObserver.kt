/*
 * Stores a successful home-module response in a shared reference, then calls next so that it can
 * read homeData.element; failures go to doError with a fixed fallback message when the exception
 * has none.
 */
package com.altavik.home

import com.entity.HomeModule2
import com.altavik.utils.Response
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class HomeDataObserver(
        private val doError: (String) -> Unit,
        private val homeData: Ref.ObjectRef<HomeModule2>,
        private val next: () -> Unit,
) : Observer<Response<HomeModule2>> {

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: Response<HomeModule2>) {
        homeData.element = t.data
        next()
    }

    override fun onError(e: Throwable) {
        doError(e.message ?: "服务器出现一个错误")
    }

}
