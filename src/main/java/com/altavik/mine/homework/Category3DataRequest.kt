/*
 * Requests one page of songs for cateID through HttpUtil on an IO thread and delivers the response
 * on the main thread to a Category3Observer. The observer gets this request, the page number and
 * the list builder's continuation; showCate3Box is a shared reference, so the function it holds is
 * read only when the label is tapped.
 */
package com.altavik.mine.homework

import android.widget.TextView
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

internal class Category3DataRequest(
        val selectMusic: SelectMusic,
        val cateID: String,
        val cate3: TextView,
        val showCate3Box: Ref.ObjectRef<() -> Unit>
) : ListBuilder.DataRequest {

    override fun send(page: Int, next: ListBuilder.RequestNext) {
        HttpUtil.getInstance().newInstence().get_gather_songs("Home", "Songs", "get_gather_songs", cateID, page, "100")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Category3Observer(this, page, next))
    }
}
