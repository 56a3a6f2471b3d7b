/*
 * Fetches the singer page in one request and binds its data to the view's recycler list, showing
 * progress while the request runs. Success needs more here than in the other presenters: the HTTP
 * call must succeed, the body's isStatus must be true, and data must be non-null. A failed check
 * reports onLoadFailed and logs the response code. Thrown errors reach the overridden
 * handleException, which clears progress itself.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.base.util.LogUtil
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.IMusicProducerFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException

/**
 * 乐曲作者列表
 */
class MusicProducerFragmentPresenter(context: Context) : BasePresenter<IMusicProducerFragment>(context) {

    fun fetchData() {
        getView()?.showProgress()

        ApiManager.INSTANCE.api.getSingerPage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                getView()?.hideProgress()
                // For example, an HTTP success whose body has isStatus false still goes to
                // onLoadFailed, and its code is logged.
                if (it.isSuccessful && it.body()?.isStatus == true && it.body()?.data != null) {
                    val data = it.body()!!.data
                    getView()?.bindRecycleViewData(data)
                } else {
                    getView()?.onLoadFailed()
                    LogUtil.error("数据拉取错误， code " + it.code())
                }
            }, this::handleException)
            .let { mDisposables.add(it) }
    }

    /**
     * Any error hides the progress and is reported to the view; errors other than a socket timeout are also logged.
     */
    override fun handleException(throwable: Throwable) {
        // The subscribe error path calls this method directly, so progress must be hidden here.
        getView()?.hideProgress()
        if (throwable is SocketTimeoutException) {
            getView()?.onLoadFailed()
        } else {
            getView()?.onLoadFailed()
            LogUtil.error("数据拉取错误， " + throwable.message)
        }
    }
}
