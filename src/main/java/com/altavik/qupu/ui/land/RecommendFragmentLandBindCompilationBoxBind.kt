/*
 * Binds one hot-compilation card in the landscape recommend list. It takes the row index and root
 * view from the view map, then loads the cover and title from binder.data.hot_compilations at that
 * index. It resets the card's margins and makes a tap open MixDetailActivity with that
 * compilation's sid.
 */
package com.altavik.qupu.ui.land

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.altavik.base.util.ImageLoader
import com.altavik.quku.activity.MixDetailActivity
import com.altavik.qupu.widget.ListBuilder

internal class RecommendFragmentLandBindCompilationBoxBind(private val binder: RecommendFragmentLandBindCompilationBox) : ListBuilder.ViewBind {
    override fun bind(viewMap: HashMap<String, Any>) {
        val index = viewMap["index"] as Int
        val root = viewMap["root"] as View

        // Fall back to the old cover when no song image is set
        val cover = if (binder.data.hot_compilations[index].songs_img.isNullOrEmpty()) binder.data.hot_compilations[index].old_cover
                    else binder.data.hot_compilations[index].songs_img
        ImageLoader.network(cover, viewMap["cover"] as ImageView)
        (viewMap["title"] as TextView).text = binder.data.hot_compilations[index].songs_name
        // Building new params from the current ones keeps width and height while the margins below
        // are set fresh.
        val lp = LinearLayout.LayoutParams(root.layoutParams)
        // The first and last cards get a 44dp outer margin and the inner gaps are 6dp; with three
        // items, index 0 is 44/6 and index 2 is 6/44, and a single item is 44/44.
        lp.leftMargin = binder.land.dp2px(if (index == 0) 44 else 6)
        lp.rightMargin =
            binder.land.dp2px(if (index == binder.data.hot_compilations.lastIndex) 44 else 6)
        lp.topMargin = binder.land.dp2px(20)
        lp.bottomMargin = binder.land.dp2px(20)
        root.layoutParams = lp

        // The lambda captures index, so the sid is read from data when the tap happens.
        root.setOnClickListener {
            val extra = Bundle()
            extra.putString("albumId", binder.data.hot_compilations[index].sid)
            ActivityUtils.startActivity(extra, MixDetailActivity::class.java)
        }
    }
}
