/*
 * Loads one page of up to 100 second-level categories for cateID over HTTP. The request runs on
 * the io scheduler and the result is delivered on the main thread. Page 1 replaces the cached list
 * in music.cateData2, sets the label and selection to the first item, and starts loading that
 * item's third-level categories. Later pages append to the cached list. Errors and completion are
 * ignored.
 */
package com.altavik.mine.homework

import android.widget.TextView

import com.entity.CFirstSet
import com.entity.Response4List
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

internal class Category2SongsRequest(
    private val music: SelectMusic,
    private val cateID: String,
    private val cate2: TextView,
    private val showCate2Box: Ref.ObjectRef<() -> Unit>
) : ListBuilder.DataRequest {
    override fun send(page: Int, next: ListBuilder.RequestNext) {
        HttpUtil.getInstance().newInstence()
            .get_songs("Home", "Songs", "get_songs", cateID, page, "100")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response4List<CFirstSet>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onComplete() {}

                override fun onNext(value: Response4List<CFirstSet>) {
                    // A response arriving after the user picked another first-level category is
                    // dropped. Without this check, stale items would overwrite the cache and the
                    // label.
                    if (music.category1ID == cateID) {
                        if (value.data.size != 0) {
                            if (page == 1) {
                                val list = ArrayList<CFirstSet>()
                                list.addAll(value.data)
                                music.cateData2[cateID] = list
                                music.getMusicCategory3(value.data[0].sid)
                            } else {
                                // The !! relies on an earlier page 1 having stored the list for
                                // this cateID.
                                music.cateData2[cateID]!!.addAll(value.data)
                            }
                            // The label and selection reset to the first item only on page 1;
                            // appended pages keep the current choice.
                            if (page == 1) {
                                cate2.text = value.data[0].name
                                music.cate2Select = value.data[0].sid
                            }
                            // The listener reads showCate2Box at tap time, so it always opens
                            // whatever function the reference holds then.
                            cate2.setOnClickListener { showCate2Box.element!!.invoke() }
                            next.next(value.data.size)
                        } else {
                            // An empty first page means the category has nothing, so the empty
                            // state is shown. An empty later page passes 0 to next instead.
                            if (page == 1) {
                                music.showNothing()
                            } else {
                                next.next(0)
                            }
                        }
                    }
                }
            })
    }
}
