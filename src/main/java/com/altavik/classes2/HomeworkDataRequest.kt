/*
 * Fetches one page of homework for the given list type and feeds it into a ListBuilder list.
 * Results are handled on the main thread, where they refill or extend the shared data list and
 * toggle the empty placeholder through the two callbacks. The page's item count is then reported
 * back through next.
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

class HomeworkDataRequest(private val listType: Int,
                          private val showNothing: () -> Unit,
                          private val hideNothing: () -> Unit,
                          private val data: ArrayList<HomeworkListItem>) : ListBuilder.DataRequest {
    override fun send(page: Int, next: ListBuilder.RequestNext) {
        // The request runs on the io scheduler and the callbacks run on the main thread, since
        // subscribeOn acts on the upstream wherever it is placed in the chain.
        HttpUtil.getInstance().newInstence()
                .show_my_homework("Homework", "show_my_homework", "3", listType.toString(), page, 20, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Response4List<*>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Response4List<*>) {
                        // Only an empty first page counts as empty; an empty later page hides the
                        // placeholder and appends nothing.
                        if (t.data.size == 0 && page == 1) {
                            showNothing()
                        } else {
                            hideNothing()
                        }
                        // Page 1 replaces the list so a refresh starts clean, while later pages
                        // append to it.
                        if (page == 1) {
                            data.clear()
                        }
                        // Each untyped element is round-tripped through JSON to turn it into a
                        // HomeworkListItem.
                        for (element in t.data) {
                            var json = GsonUtils.toJson(element)
                            data.add(GsonUtils.toObject(json, HomeworkListItem::class.java))
                        }
                        next.next(t.data.size)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }
}
