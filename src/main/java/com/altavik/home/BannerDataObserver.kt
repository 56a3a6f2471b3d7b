/*
 * Feeds an RxJava banner response into a shared list. Each emission replaces the list's contents
 * and then calls next, while an error passes a message string to doError.
 */
package com.altavik.home

import com.entity.BannerBean
import com.entity.BaseEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BannerDataObserver(private val doError: (String) -> Unit, private val bannerData: ArrayList<BannerBean>, private val next: () -> Unit) : Observer<BaseEntity<List<BannerBean>>> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        doError(if (e.message != null) e.message!! else "服务器出现一个错误")
    }

    override fun onComplete() {

    }

    override fun onNext(t: BaseEntity<List<BannerBean>>) {
        // Clearing first leaves the list holding only the latest response, and null data leaves it
        // empty.
        bannerData.clear()
        bannerData.addAll(t.data ?: arrayListOf())
        next()
    }

}
