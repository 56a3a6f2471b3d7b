/*
 * Loads more songs for a view through the shared ApiManager client: a page of songs for an id,
 * songs sharing a name, and a page of recommended songs. Each request runs on an IO thread, hands
 * its result to the main thread, and adds its subscription to mDisposables. A response counts only
 * when it is successful and its body has non-null data. Otherwise the view gets onLoadFailed. Only
 * fetchMoreSong shows and hides progress. The other two send thrown errors straight to
 * handleException.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.IMoreSongActivityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MoreSongActivityPresenter(context: Context) : BasePresenter<IMoreSongActivityView>(context) {

    /**
     * The page number is sent with the request as pageIndex and handed back with the data to
     * onDataReady.
     */
    fun fetchMoreSong(id: String,page:Int) {
        getView()?.showProgress()

        // the second parameter keeps its default value
        ApiManager.INSTANCE.api.getOtherPageMoreSong(id, pageIndex = page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Progress is hidden before the result is checked, so success and failure both
                // clear the progress shown above.
                getView()?.hideProgress()
                if (it.isSuccessful && it.body()?.data != null) {
                    getView()?.onDataReady(page,it.body()!!.data)
                } else {
                    getView()?.onLoadFailed()
                }
            }, {
                getView()?.hideProgress()
                handleException(it)
            })
            .let { mDisposables.add(it) }
    }

    /**
     * No progress is shown here, and errors go directly to handleException.
     */
    fun fetchMoreSameSong(id: String) {

        ApiManager.INSTANCE.api.getOtherSameNameSong(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it.isSuccessful && it.body()?.data != null) {
                    getView()?.onSameNameSongsReady(it.body()!!.data)
                } else {
                    getView()?.onLoadFailed()
                }
            }, this::handleException)
            .let { mDisposables.add(it) }
    }

    /**
     * Unlike fetchMoreSong, page is passed by position here, and it is handed back to
     * onRecommendSongsReady with the data.
     */
    fun getMoreRecommendSong(id: String,page:Int) {

        ApiManager.INSTANCE.api.getRecommendMoreDataSong(id,page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it.isSuccessful && it.body()?.data != null) {
                    getView()?.onRecommendSongsReady(page,it.body()!!.data)
                } else {
                    getView()?.onLoadFailed()
                }
            }, this::handleException)
            .let { mDisposables.add(it) }
    }
}
