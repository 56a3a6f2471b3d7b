package com.altavik.home

import com.entity.HomeModule2
import com.altavik.utils.Response
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class HomeDataObserver(private val doError: (String) -> Unit, private val homeData: Ref.ObjectRef<HomeModule2>, private val next: () -> Unit) : Observer<Response<HomeModule2>> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        // A null message falls back to a fixed server error text.
        doError(if (e.message != null) e.message!! else "服务器出现一个错误")
    }

    override fun onComplete() {

    }

    override fun onNext(t: Response<HomeModule2>) {
        // Throws if the response has no data.
        homeData.element = t.data!!
        next()
    }

}
