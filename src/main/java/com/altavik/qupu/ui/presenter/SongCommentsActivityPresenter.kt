/*
 * Loads, posts and likes comments for a song or an album through the shared ApiManager API. Each
 * request runs on an IO thread and its result is observed on the Android main thread, where it is
 * passed to the attached view. Every subscription is added to mDisposables, and errors from any
 * request go to handleException.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.ISongCommentsActivityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SongCommentsActivityPresenter(context: Context):BasePresenter<ISongCommentsActivityView>(context){

    fun getComments(id:String, type:String, page:Int){
        val api = ApiManager.INSTANCE.api
        // type "0" loads song comments, anything else loads album comments
        val observable =
        if (type == "0"){
            api.getSongComments(id, page)
        }else{
            api.getAlbumComments(id, page)
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // The requested page is passed back with the data. A failed response or a body without
        // data triggers no view callback at all.
        val disposable = observable.subscribe({
            if (it.isSuccessful && it.body()?.data != null){
                // The !! operators rest on the check just above, because body() is read again
                // here.
                view?.onDataReady(it.body()!!.data!!, page)
            }
        }, {handleException(it)}, {}).also { mDisposables.add(it) }
    }

    fun postComment(id:String, type: String, content: String){
        val disposable = ApiManager.INSTANCE.api.postComment(id, type, content, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Anything but a successful response whose body has a true status reports 2,
                    // including an empty body.
                    if (it.isSuccessful && it.body() != null && it.body()!!.isStatus){
                        // 1 is the success code, and 2 is the only other code this method sends.
                        view?.postCommentStatus(1)
                    }else{
                        view?.postCommentStatus(2)
                    }
                }, {handleException(it)}, {}).also { mDisposables.add(it) }
    }

    fun likeComment(id:String){
        val disposable = ApiManager.INSTANCE.api.likeComment(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The liked comment's id is reported only when the status is true. A false
                    // status or an empty body is ignored silently, unlike postComment, which
                    // reports 2 in that case.
                    if (it.isSuccessful && it.body() != null && it.body()!!.isStatus){
                        view?.likeCommentSuccess(id)
                    }
                }, {handleException(it)}, {}).also { mDisposables.add(it) }
    }
}
