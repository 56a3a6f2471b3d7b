/*
 * Loads homework pages of twenty items for the list type given at construction and writes them
 * into a list shared with the row binder. The request runs on the io scheduler and the result is
 * handled on the Android main thread, so the empty-state callbacks and the list changes happen on
 * the UI thread. Afterwards the item count is passed to next.
 */
package com.altavik.classes2

import com.entity.HomeworkListItem
import com.entity.Response4List
import com.altavik.net.HttpUtil
import com.altavik.utils.GsonUtils
import com.altavik.utils.ListBuilder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ClassFragment2DataRequest(private val type: Int, private val showNothing: () -> Unit,
                                private val hideNothing: () -> Unit,
                                private val data: ArrayList<HomeworkListItem>) : ListBuilder.DataRequest {
    override fun send(page: Int, next: ListBuilder.RequestNext) {
        HttpUtil.getInstance().newInstence().show_my_homework("Homework", "show_my_homework",
                "3", type.toString(), page, 20,true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Response4List<*>> {
                    override fun onSubscribe(d: Disposable) { }

                    override fun onNext(response: Response4List<*>) {
                        if (response.data.size == 0 && page == 1) {
                            showNothing.invoke()
                        } else {
                            hideNothing.invoke()
                        }
                        // Page 1 replaces the list and later pages append to it, so a call for
                        // page 2 or higher assumes the earlier pages are already in data.
                        if (page == 1) data.clear()
                        response.data.forEach {
                            // The response is typed with a star, so each element is written to
                            // JSON and parsed back to become a HomeworkListItem.
                            val json = GsonUtils.toJson(it)
                            data.add(GsonUtils.toObject(json, HomeworkListItem::class.java))
                        }
                        next.next(response.data.size)
                    }

                    override fun onError(e: Throwable) { }

                    override fun onComplete() { }
                })
    }
}
