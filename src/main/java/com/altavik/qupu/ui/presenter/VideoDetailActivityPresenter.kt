/*
 * Runs the network calls behind a production's detail screen and hands the results back to the
 * attached view on the main thread. getInfo, likeComment and postComment keep their subscriptions
 * in mDisposables and report through view callbacks, while errors go to handleException.
 * isFollowUser instead returns a LiveData that the caller observes. Every view call uses a
 * null-safe call, so a result that arrives while no view is attached is dropped.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.entity.BaseEntity
import com.altavik.base.ui.BasePresenter
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.IVideoDetailActivityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoDetailActivityPresenter(context: Context) : BasePresenter<IVideoDetailActivityView>(context) {

    /**
     * The same page value goes to the request and to onDataReady, so the view knows which page the
     * data fills.
     */
    fun getInfo(id: String, page: Int) {
        // Progress is hidden in the success handler whether or not the data is usable.
        view?.showProgress()
        mDisposables.add(
                ApiManager.INSTANCE.api.getProductionInfo(id, page)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            view?.hideProgress()
                            // A successful HTTP response with null data still counts as a failure.
                            if (it.isSuccessful && it.body()?.data != null) {
                                view?.onDataReady(page, it.body()!!.data)
                            } else {
                                view?.onLoadFailed()
                            }
                        },
                                { handleException(it) },
                                { }))
    }


    fun likeComment(id: String) {
        mDisposables.add(
                ApiManager.INSTANCE.api.likeProductionComment(id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // Only a body whose status is true reaches the view, and any other
                            // outcome tells the view nothing.
                            if (it.isSuccessful && it.body() != null && it.body()!!.isStatus) {
                                // The comment id is passed back so the view can update the liked
                                // comment.
                                view?.likeCommentSuccess(id)
                            }
                        },
                                { handleException(it) },
                                { }))
    }

    fun postComment(id: String, content: String) {
        mDisposables.add(
                ApiManager.INSTANCE.api.postProductionComment(id, content, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Reports 1 for success and 2 (the screens' failure code) for any other outcome, including
                                    // an empty body.
                                    if (it.isSuccessful && it.body() != null && it.body()!!.isStatus) {
                                        view?.postCommentStatus(1)
                                    } else {
                                        view?.postCommentStatus(2)
                                    }
                                },
                                { handleException(it) },
                                {

                                }))
    }

    /**
     * Each call makes a fresh LiveData, which stays empty when the status is false or the request
     * errors.
     */
    fun isFollowUser(uid: Int, isFollow: Int): MutableLiveData<BaseEntity<String>> {
        val data = MutableLiveData<BaseEntity<String>>()
        ApiManager.INSTANCE.api.isFollowUser(uid, isFollow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // setValue is allowed here because the result is delivered on the main thread.
                    if (it.status) data.setValue(it)
                },
                        {})
        return data
    }

}
