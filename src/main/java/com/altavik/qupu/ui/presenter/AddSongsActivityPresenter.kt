/*
 * Requests playlists and adds songs to an album, passing results to the view on the main thread;
 * each subscription is kept in mDisposables and errors go to handleException.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.net.HttpUtil
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.IAddSongsActivityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddSongsActivityPresenter(context: Context) : BasePresenter<IAddSongsActivityView>(context) {

   /**
    * Signals loading first, then fetches on an io thread and reports either the data or a failure,
    * chosen by the status flag.
    */
   fun getAlbumList() {
      view?.gettingPlaylist()
      val subscribe = HttpUtil.getInstance().newInstence().playlist("Playlist", "playlist")
         .observeOn(AndroidSchedulers.mainThread())
         .subscribeOn(Schedulers.io())
         .subscribe({
            if(it.status) {
               view?.onPlaylistReady(it.data)
            } else {
               view?.failedToGetPlaylist()
            }
         }, {
            handleException(it)
         })
      mDisposables.add(subscribe)
   }

   /**
    * albumId must parse as an integer, or toInt throws before any request is made.
    */
   fun addSongs(songIds: List<String>, albumId: String) {
      val subscribe = ApiManager.INSTANCE.api.addSongToAlbum(albumId.toInt(), songIds.toTypedArray())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe({
            // Success needs an HTTP success code, a body and a true status; the count passed is
            // then songIds.size, otherwise 0.
            if(it.isSuccessful && it.body() != null && it.body()!!.isStatus) {
               view?.addSongsActionStatus("添加成功", songIds.size)
            } else {
               view?.addSongsActionStatus("添加失败，请重试", 0)
            }
         }, {
            handleException(it)
         }, {
         })
      mDisposables.add(subscribe)
   }
}
