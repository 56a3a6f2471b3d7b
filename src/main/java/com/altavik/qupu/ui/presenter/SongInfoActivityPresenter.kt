/*
 * Drives the song detail screen: it fetches a song's info into the repository, loads the user's
 * playlists, adds the song to a playlist and creates a new playlist. Song info and collecting go
 * through ApiManager, whose responses are checked with isSuccessful and body. The playlist calls
 * go through HttpUtil, whose results expose status and data directly. Results are observed on the
 * main thread, and each subscription is added to mDisposables.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.blankj.utilcode.util.ToastUtils
import com.altavik.base.ui.BasePresenter
import com.altavik.net.HttpUtil
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.model.SongInfoActivityRepository
import com.altavik.qupu.ui.view.ISongInfoActivityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SongInfoActivityPresenter(context: Context):BasePresenter<ISongInfoActivityView>(context){

    /**
     * Holds the last song info that loaded successfully. A failed load leaves the previous value
     * in place.
     */
    var repository = SongInfoActivityRepository()

    fun getSongInfo(id:String?){
        // A null id returns before showProgress, so no progress indicator is left showing.
        if (id == null) return
        view?.showProgress()
        val disposable = ApiManager.INSTANCE.api.getSongInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Progress is hidden on any emission, before the body is checked. The error
                    // branch does not call hideProgress itself.
                    view?.hideProgress()
                    if (it.isSuccessful && it.body()?.data != null){
                        repository.songsInfo = it.body()!!.data
                        view?.onDataReady(repository.songsInfo!!)
                    }else{
                        view?.onLoadFailed()
                    }
                }, {
                    handleException(it)
                }).apply { mDisposables.add(this) }
    }

    fun getUserPlaylist(){
        // The view is told a load has started. It then receives either onPlaylistReady or
        // failedToGetPlaylist, unless the call errors.
        view?.gettingPlaylist()
        HttpUtil.getInstance().newInstence().playlist("Playlist", "playlist")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.status){
                        view?.onPlaylistReady(it.data)
                    }else{
                        view?.failedToGetPlaylist()
                    }
                }, {
                    handleException(it)
                }).apply { mDisposables.add(this) }
    }

    fun collectSong(id:String, albumId:String){
        // albumId must be a decimal integer string, so "12" becomes 12. Any other string makes
        // toInt throw before a request is made. The song id is sent as a one-element array.
        ApiManager.INSTANCE.api.addSongsToAlbum(albumId.toInt(), arrayOf(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccessful && it.body() != null && it.body()!!.isStatus){
                        // 1 is the only collect-action code sent from here.
                        view?.collectActionSuccess(1)
                    }else{
                        ToastUtils.showShort(it.body()?.error_msg ?: throw NullPointerException())
                    }
                }, {
                    handleException(it)
                }, {}).apply { mDisposables.add(this) }
    }

    fun createAlbum(title:String, cover:String?){
        view?.showProgress()
        HttpUtil.getInstance().newInstence().playlist_add("Playlist", "playlist_add", title)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    view?.hideProgress()
                    if (it.status){
                        view?.operationSuccess("添加新曲单成功")
                    }else{
                        view?.operationFailure("添加失败")
                    }
                }, {
                    handleException(it)
                }, {
                    // Progress is hidden again on completion, which covers a stream that completes
                    // without emitting.
                    view?.hideProgress()
                }).apply { mDisposables.add(this) }
    }
}
