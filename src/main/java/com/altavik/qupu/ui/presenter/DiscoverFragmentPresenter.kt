/*
 * Fetches the discover pages once per getPages call and hands them to IDiscoverFragmentView.
 * Progress shows while the request runs on the io scheduler, and results arrive on the main
 * thread.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.IDiscoverFragmentView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DiscoverFragmentPresenter(context: Context) : BasePresenter<IDiscoverFragmentView>(context) {
    /**
     * Every error from this presenter's request becomes onLoadFailed on the attached view, in
     * place of the base handling.
     */
    override fun handleException(throwable: Throwable) {
        view?.onLoadFailed()
    }

    fun getPages() {
        view?.showProgress()
        val disposable = ApiManager.INSTANCE.api.getDiscoverPages().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // Progress is hidden before the body is checked, so it also ends for a failed
                    // or empty response.
                    view?.hideProgress()
                    if (it.isSuccessful && it.body()?.data != null) {
                        view?.onPagesReady(it.body()!!.data)
                    } else {
                        view?.onLoadFailed()
                    }
                },
                { handleException(it) }
            )
        mDisposables.add(disposable)
    }

}
