/*
 * Binds one hot-compilation entry, read from data.hot_compilations at the given index, into views
 * found by fixed keys. It loads the cover, sets the title, sets a side margin by column and
 * attaches a click listener. The caller supplies the view map and the position.
 */
package com.altavik.quku.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.model.response.RecommendPageResponse

class HotCompilationBinder(val fragment: RecFragment, val data: RecommendPageResponse.RecommendData) : (HashMap<String, View>, Int) -> Unit {
    override fun invoke(map: HashMap<String, View>, index: Int) {
        (map["cover"] as ImageView).let {
            // Falls back to old_cover when songs_img is null or empty, so such entries still get
            // an image.
            ImageLoader.network(if (data.hot_compilations[index].songs_img.isNullOrEmpty())
                data.hot_compilations[index].old_cover
            else
                data.hot_compilations[index].songs_img, it)
        }

        (map["title"] as TextView).let {
            it.text = data.hot_compilations[index].songs_name
        }

        // Items sit in rows of three; the outer ones get an edge margin
        LinearLayout.LayoutParams(map["root"]!!.layoutParams).let {
            // Example: index 3 gives 0 and a left margin, index 5 gives 2 and a right margin, and
            // index 4 gives 1 and keeps the copied margins.
            if(index % 3 == 0)
                it.leftMargin = UiUtil.dp2px(fragment.context!!, 10f).toInt()
            else if(index % 3 == 2)
                it.rightMargin = UiUtil.dp2px(fragment.context!!, 10f).toInt()
            (map["root"] as View).layoutParams = it
            (map["root"] as View).setOnClickListener(HotCompilationClickListener(this, it, index))
        }
    }
}
