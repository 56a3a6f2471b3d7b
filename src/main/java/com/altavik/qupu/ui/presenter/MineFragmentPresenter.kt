/*
 * Drives the user's album screen: getData loads album data through ApiManager, while createAlbum
 * and delAlbum add or remove a playlist through HttpUtil. Each call first shows progress on the
 * view. It then runs the request on the io scheduler, delivers the result on the main thread and
 * adds its Disposable to mDisposables with the presenter's other subscriptions. Every view call
 * uses a safe call, so a result that arrives while view is null is dropped.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.net.HttpUtil
import com.altavik.qupu.http.ApiManager
import com.altavik.qupu.ui.view.IMineFragmentView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MineFragmentPresenter(context: Context) : BasePresenter<IMineFragmentView>(context) {

    fun getData() {
        view?.showProgress()
        val disposable =
                ApiManager.INSTANCE.getApi()
                        .getUserAlbumData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    view?.hideProgress()
                                    // Success needs a 2xx HTTP status and a non-null data field in
                                    // the body. An empty body or missing data goes to onLoadFailed
                                    // instead.
                                    if (it.isSuccessful && it.body()?.data != null) {
                                        view?.onDataReady(it.body()!!.data)
                                    } else {
                                        view?.onLoadFailed()
                                    }
                                },
                                {
                                    // Errors go to the base presenter's handleException, not to
                                    // the view's onLoadFailed.
                                    this.handleException(it)
                                },
                                {
                                    view?.hideProgress()
                                }
                        )
        mDisposables.add(disposable)
    }

    fun createAlbum(title: String, cover: String?) {
        view?.showProgress()
        // The request is built from the fixed strings "Playlist" and "playlist_add" followed by
        // the title.
        val disposable = HttpUtil.getInstance().newInstence()
                .playlist_add("Playlist", "playlist_add", title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { response ->
                            view?.hideProgress()
                            // Here success is judged by the status flag in the parsed body, not by
                            // the HTTP status code.
                            if (response.status) {
                                view?.operationSuccess("添加新曲单成功")
                            } else {
                                view?.operationFailure("添加失败")
                            }
                        },
                        {
                            handleException(it)
                        },
                        {
                            view?.hideProgress()
                        }
                )
        mDisposables.add(disposable)
    }

    fun delAlbum(albumId: String) {
        view?.showProgress()
        val disposable = HttpUtil.getInstance().newInstence().playlist_del(
                "Playlist",
                "playlist_del",
                albumId
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    view?.hideProgress()
                    // As in createAlbum, a false status only shows a failure message to the view.
                    if (response.status) {
                        view?.operationSuccess("删除曲单成功")
                    } else {
                        view?.operationFailure("删除失败")
                    }

                }, {
                    handleException(it)
                })
        mDisposables.add(disposable)
    }

}
