/*
 * Applies each page of third-level categories to the shared SelectMusic state and the category
 * label, then reports the page size back to the list builder. It acts only if the request's
 * category is still the selected second-level one. Page 1 creates the list and triggers a music
 * load, while later pages extend that list.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.TextView
import com.entity.CSecondSet
import com.entity.Response4List
import com.altavik.utils.ListBuilder
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class Category3Observer(
        private val request: Category3DataRequest,
        private val page: Int,
        private val next: ListBuilder.RequestNext
) : Observer<Response4List<CSecondSet>> {

    /**
     * Errors and completion are ignored, so a failed request never calls next.next.
     */
    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }

    override fun onNext(value: Response4List<CSecondSet>) {
        // Ignore responses for a category that is no longer selected
        if (request.selectMusic.category2ID == request.cateID) {
            val len = value.data.size
            if (0 != len) {
                // Page 1 stores a fresh copy of the data. Later pages append to that entry, so
                // they need page 1 to have stored it first, otherwise the !! throws.
                if (1 == page) {
                    val tempList = ArrayList<CSecondSet>()
                    tempList.addAll(value.data)

                    request.selectMusic.cateData3[request.cateID] = tempList

                    request.selectMusic.getMusicData(value.data[0].sid)
                } else {
                    request.selectMusic.cateData3[request.cateID]!!.addAll(value.data)
                }

                // This runs on every non-empty page. For example, if page 2 returns [c, d], the
                // label and cate3Select switch to c, but music is not reloaded.
                request.cate3.text = value.data[0].name
                request.selectMusic.cate3Select = value.data[0].sid
                // A new listener is set on each page; it reads showCate3Box's current function
                // only when the label is tapped.
                request.cate3.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        request.showCate3Box.element()
                    }
                })
            } else {
                // An empty first page means the category has no third level, so music is loaded by
                // the category id itself and the label is cleared.
                if (1 == page) {
                    request.selectMusic.getMusicData(request.cateID)
                    request.cate3.text = ""
                }
            }
            // The count, including 0, is passed on only for responses that passed the category
            // check.
            next.next(len)
        }
    }

    override fun onSubscribe(d: Disposable) {}
}
