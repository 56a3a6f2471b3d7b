/*
 * Loads, likes and posts replies under one comment, and pushes each result to the attached
 * ICommentReplyDetailActivityView. For every request it picks one of two API endpoints by whether
 * type is null. Each method builds its call from ApiManager, runs it on the io scheduler, delivers
 * it on the main thread and adds the subscription to mDisposables. Errors go to handleException
 * from BasePresenter, and a successful post also broadcasts a reply-count event on RxBusTools.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.event.RxBusTools
import com.altavik.base.ui.BasePresenter
import com.altavik.qupu.event.EventMap
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.ICommentReplyDetailActivityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommentReplyDetailActivityPresenter(context: Context) : BasePresenter<ICommentReplyDetailActivityView>(context) {
    /**
     * A null type selects the production reply list and any other value selects the plain comment
     * reply list; page is handed to the view unchanged alongside the data.
     */
    fun getData(id: String, type: String?, page: Int) {
        val observable =
            if (type == null) ApiManager.INSTANCE.api.getProductionCommentReplyList(id, page)
            else ApiManager.INSTANCE.api.getCommentReplyList(id, page)
        val disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
            {
                // With no view attached, the response is dropped.
                view?.let { v ->
                    if (it.isSuccessful && it.body()?.data != null) {
                        v.onDataReady(it.body()!!.data, page)
                    } else {
                        v.onLoadFailed()
                    }
                }

            },
            { handleException(it) },
            { }
        )
        mDisposables.add(disposable)
    }

    fun likeComment(id: String, type: String?) {
        val observable =
            if (type == null) ApiManager.INSTANCE.api.likeProductionComment(id)
            else ApiManager.INSTANCE.api.likeComment(id)
        val disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
            {
                // The view hears back only when the response succeeded, the status is true and
                // data.doX equals "1"; any other result leaves the view untouched.
                if (it.isSuccessful && it.body()?.isStatus == true && it.body()!!.data.doX == "1") {
                    view?.likeCommentSuccess(id)
                }
            },
            { handleException(it) },
            { }
        )
        mDisposables.add(disposable)
    }

    fun postComment(id: String, type: String?, content: String, replyTo: String) {
        val disposable =
            // A null type is a production comment, as in getData: its replies go to the Production controller.
            (if (type == null) ApiManager.INSTANCE.api.postProductionComment(id, content, replyTo)
            else ApiManager.INSTANCE.api.postComment(id, type, content, replyTo)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(
                    {
                        if (it.isSuccessful && it.body()?.isStatus == true) {
                            view?.postCommentStatus(1)
                            // The event carries replyTo, not id, and nothing is posted when
                            // RxBusTools.default is null.
                            RxBusTools.default?.post(EventMap.UpdateCommentReplyCountsEvent(replyTo))
                        } else {
                            view?.postCommentStatus(2)
                        }
                    },
                    { handleException(it) },
                    { }
                )
        mDisposables.add(disposable)
    }
}
