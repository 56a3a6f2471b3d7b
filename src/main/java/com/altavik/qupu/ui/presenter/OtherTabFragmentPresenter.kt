/*
 * Loads one page for a given id and splits the response into a compilation and a song list for the
 * view. Progress is shown only after a non-null id is confirmed. Any unsuccessful response, null
 * data or thrown error ends in hideProgress and onLoadFailed.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.base.util.LogUtil
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.IOtherTabFragmentView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OtherTabFragmentPresenter(context: Context) : BasePresenter<IOtherTabFragmentView>(context) {

    fun getPageData(id: String?) {
        // A null id returns before any progress or request, so the view gets no callback at all.
        if (id == null)
            return
        getView()?.showProgress()

        ApiManager.INSTANCE.api.getOtherPage(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                getView()?.hideProgress()

                // The body's data is logged at error level for every response, before success is
                // checked.
                LogUtil.error("data " + it.body()?.data)
                if (it.isSuccessful && it.body()?.data != null) {
                    val data = it.body()!!.data
                    getView()?.onDataReady(data.compilation, data.songs)
                } else {
                    getView()?.onLoadFailed()
                }
            }, this::handleException)
            .let { mDisposables.add(it) }
    }

    /**
     * Every throwable gets the same handling: progress is cleared and failure is reported, and
     * nothing is logged.
     */
    override fun handleException(throwable: Throwable) {
        getView()?.hideProgress()
        getView()?.onLoadFailed()
    }
}
