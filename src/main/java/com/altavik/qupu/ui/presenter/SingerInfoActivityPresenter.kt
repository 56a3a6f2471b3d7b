/*
 * Backs the singer-info screen: it loads a page of singer data, creates a playlist, adds songs to
 * a playlist and lists playlists. Each method builds one request, runs it on the io scheduler and
 * delivers the result to the nullable view on the main thread. Stream errors are routed to
 * handleException. Every subscription is added to mDisposables, which is held by BasePresenter.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.net.HttpUtil
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.ISingerInfoActivityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SingerInfoActivityPresenter constructor(context: Context) : BasePresenter<ISingerInfoActivityView>(context) {
    fun getInfo(intExtra: String?, page: Int) {
        // A null id ends the call before progress is shown, so no request is made.
        intExtra ?: return
        view?.showProgress()
        val disposable = ApiManager
                .INSTANCE
                .api
                .getSingerInfo(intExtra, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideProgress()
                    if (it.isSuccessful && it.body()?.data != null) {
                        view?.onDataReady(it.body()!!.data, page)
                    } else {
                        view?.onLoadFailed()
                    }
                }, {
                    handleException(it)
                })
        mDisposables.add(disposable)
    }

    fun createAlbum(title: String, cover: String?) {
        view?.showProgress()
        val disposable = HttpUtil.getInstance().newInstence()
                .playlist_add("Playlist", "playlist_add", title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    view?.hideProgress()
                    if (it.status) {
                        view?.operationSuccess("添加新曲单成功")
                    } else {
                        view?.operationFailure("添加失败")
                    }
                }, {
                    handleException(it)
                }, {
                    // On completion, hideProgress is called a second time, after onNext has
                    // already called it.
                    view?.hideProgress()
                })
        mDisposables.add(disposable)
    }


    fun addSongs(songIds: MutableList<String>, albumId: String) {
        val disposable = ApiManager.INSTANCE.api
                .addSongsToAlbum(Integer.parseInt(albumId), songIds.toTypedArray())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The call counts as a success only if the HTTP call succeeded, a body exists
                    // and its status flag is set. Any other outcome shows the retry message.
                    if (it.isSuccessful && it.body() != null && it.body()!!.isStatus) {
                        view?.addSongsActionStatus("添加成功")
                    } else {
                        view?.addSongsActionStatus("添加失败，请重试")
                    }
                }, {
                    handleException(it)
                }, {

                })
        mDisposables.add(disposable)
    }


    /**
     * Unlike getInfo and createAlbum, this request does not show or hide progress.
     */
    fun getAlbumList() {
        val disposable = HttpUtil.getInstance().newInstence()
                .playlist("Playlist", "playlist")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // A false status triggers failedToGetPlaylist. Otherwise data is handed to the
                    // view as it is.
                    if (it.status) {
                        view?.onPlaylistReady(it.data)
                    } else {
                        view?.failedToGetPlaylist()
                    }
                }, {
                    handleException(it)
                })
        mDisposables.add(disposable)
    }
}
