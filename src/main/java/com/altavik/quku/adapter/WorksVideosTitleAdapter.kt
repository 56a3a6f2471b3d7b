/*
 * Shows a single header row with the video section's title, and no row until setData supplies a
 * section; it uses the same title layout as the song header.
 */
package com.altavik.quku.adapter

import android.view.View
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter
import com.altavik.eneity.HomePageWorksEntity

/**
 * 视频标题
 */
class WorksVideosTitleAdapter : BaseDelegateAdapter() {
    private var videos: HomePageWorksEntity.Video? = null

    override fun getCount(): Int {
        return if (videos == null) 0 else 1
    }

    override fun getLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun bindView(
        itemView: View,
        position: Int
    ) {

        // Both branches set visibility, so a reused header hidden because number equals the text
        // "0" becomes visible again for a section with another value.
        videos?.let {
            if (it.number == "0") {
                itemView.visibility = View.GONE
            } else {
                itemView.visibility = View.VISIBLE
            }
        }

        videos?.let {
            val tv = itemView.findViewById<TextView>(R.id.tv)
            tv.text = it.title
        }
    }

    /**
     * Replaces the section and refreshes, so the count becomes one.
     */
    fun setData(videos: HomePageWorksEntity.Video) {
        this.videos = videos
        notifyDataSetChanged()
    }

    override fun attachToRoot(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.item_works_title
    }
}
