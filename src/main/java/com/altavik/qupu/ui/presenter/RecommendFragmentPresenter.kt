/*
 * Fetches the recommend page and delivers it to the attached view on the main thread: progress is
 * shown, hidden when a response arrives, and then either the banner plus the full data or a
 * failure signal follows. Stream errors go to handleException.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.net.ApiService
import com.altavik.net.HttpUtil
import com.altavik.qupu.ui.view.IRecommendFragmentView

import io.reactivex.android.schedulers.AndroidSchedulers

class RecommendFragmentPresenter constructor(context: Context) : BasePresenter<IRecommendFragmentView>(context) {
    fun getData() {
        view?.showProgress()
        val disposable = HttpUtil
                .getInstance()
                .getApiService(ApiService::class.java)
                .recommendPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideProgress()
                    // These two checks are what make the !! calls below non-null. A non-successful
                    // response, a null body or null data all end in onLoadFailed.
                    if (it.isSuccessful && it.body()?.data != null) {
                        view?.onBannerReady(it.body()!!.data.banner)
                        view?.onDataReady(it.body()!!.data)
                    } else {
                        view?.onLoadFailed()
                    }
                }, {
                    handleException(it)
                })
        mDisposables.add(disposable)
    }
}
