/*
 * Holds album-screen presenter methods and is marked deprecated. handleData is the one method here
 * that maps a Retrofit response onto the view.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.qupu.model.bean.CompilationBean
import com.altavik.qupu.model.response.MoreOtherDataBySingleResponse
import com.altavik.qupu.ui.view.IMoreAlbumActivityView

import retrofit2.Response

@Deprecated(message = "废弃")
class MoreAlbumActivityPresenter(context: Context) : BasePresenter<IMoreAlbumActivityView>(context) {
    fun fetchMoreAlbum(id: String, page: String) {
        view?.showProgress()

    }

    fun getRecommendAlbumData(id: String) {
        view?.showProgress()

    }

    /**
     * Hides progress, then passes the body data to onDataReady only for a 2xx response with
     * non-null data. Any other response calls onLoadFailed.
     */
    fun handleData(it: Response<MoreOtherDataBySingleResponse<CompilationBean>>) {
        view?.hideProgress()
        if (it.isSuccessful && it.body()?.data != null) {
            view?.onDataReady(it.body()!!.data)
        } else {
            view?.onLoadFailed()
        }
    }

    fun getCollectedAlbum(id: String, page: Int) {
        view?.showProgress()

    }


    fun getDataInSongInfo(id: String) {
    }
}
