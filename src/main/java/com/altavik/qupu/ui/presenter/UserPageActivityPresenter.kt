/*
 * Loads three paged lists for a user page (followed accounts, works and collections) through the
 * shared API client. Each request runs on the IO scheduler and delivers its result on the main
 * thread. A response with a true body status goes to the matching view callback, any other
 * response goes to onLoadFailed, and errors go to handleException. Each subscription is added to
 * mDisposables.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.IUserPageActivityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class UserPageActivityPresenter(context: Context) : BasePresenter<IUserPageActivityView>(context) {

    fun getFollowingInfo(uid:String,page:Int){
        val subscribe = ApiManager.INSTANCE.api
                .getUserPage_Following(uid = uid, page = page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // HTTP success alone is not enough: the body's status flag must also be true,
                    // and a null body fails the safe-call comparison and is reported as a load
                    // failure.
                    if (it.isSuccessful && it.body()?.isStatus == true) {
                        // The data!! assertion throws inside the consumer if status is true but
                        // data is null.
                        view?.onFollowingDataReady(it.body()?.data!!)
                    } else {
                        view?.onLoadFailed()
                    }
                },this::handleException, Action { })
        // Keeping the disposable in the shared container lets the presenter cancel the request
        // with its other subscriptions.
        mDisposables.add(subscribe)

    }
    fun getWorkInfo(uid:String,page:Int){
        val subscribe = ApiManager.INSTANCE.api
            .getUserPage_Work(uid = uid, page = page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it.isSuccessful && it.body()?.isStatus == true) {
                    view?.onWorkDataReady(it.body()!!.data)
                } else {
                    view?.onLoadFailed()
                }
            },this::handleException, Action { })
        mDisposables.add(subscribe)

    }
    fun getCollectionInfo(uid:String,page:Int){
        val subscribe = ApiManager.INSTANCE.api
            .getUserPage_Collections(uid = uid, page = page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it.isSuccessful && it.body()?.isStatus == true) {
                    view?.onCollectionDataReady(it.body()!!.data)
                } else {
                    view?.onLoadFailed()
                }
            },this::handleException, Action { })
        mDisposables.add(subscribe)

    }
}
