/*
 * Sends an album title edit to the server and reports success or failure to
 * IEditAlbumActivityView. Progress shows from the call until the stream completes.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.IEditAlbumActivityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EditAlbumActivityPresenter(context: Context) : BasePresenter<IEditAlbumActivityView>(context) {
    fun uploadModification(id: String, title: String) {
        view?.showProgress()
        // The third editAlbum argument is passed as null; only id and title come from the caller.
        val disposable = ApiManager.INSTANCE.api.editAlbum(id, title, null).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    if (it.isSuccessful && it.body()?.isStatus == true) {
                        view?.editSuccess()
                    } else {
                        view?.onLoadFailed()
                    }
                },
                { handleException(it) },
                { view?.hideProgress() }
            )
        mDisposables.add(disposable)
    }

}
