/*
 * Shows a single header row with the accompaniment section's title, and no row at all until
 * setData has supplied a section.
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
 * 歌曲标题
 */
class WorksSongsTitleAdapter : BaseDelegateAdapter() {
    private var songs: HomePageWorksEntity.Accompaniment? = null

    override fun getCount(): Int {
        return if (songs == null) 0 else 1
    }

    override fun getLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun attachToRoot(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.item_works_title
    }

    override fun bindView(
        itemView: View,
        position: Int
    ) {

        // Visibility is set in both branches, so a reused header hidden for a number of "0" shows
        // again when the number changes; the check compares text, not a numeric value.
        songs?.let {
            if (it.number == "0") {
                itemView.visibility = View.GONE
            } else {
                itemView.visibility = View.VISIBLE
            }
        }

        songs?.let {
            val tv = itemView.findViewById<TextView>(R.id.tv)
            tv.text = it.title
        }
    }

    /**
     * Replaces the section and refreshes, so the count becomes one.
     */
    fun setData(songs: HomePageWorksEntity.Accompaniment) {
        this.songs = songs
        notifyDataSetChanged()
    }
}
