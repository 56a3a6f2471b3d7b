/*
 * Shows a list of song works: one per row on phones, two columns on tablets. Each item shows the
 * entry's image, title, time, play count and like count, and tapping it opens the accompaniment
 * detail screen. setData keeps the given list and refreshes; getCount then reports its size, and
 * bindView reads the entry at each position.
 */
package com.altavik.quku.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.DeviceUtils
import com.glide.GlideUtil
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter
import com.altavik.eneity.HomePageWorksEntity
import com.altavik.qupu.ui.activity.AccompanimentDetailActivity

/**
 * 歌曲作品列表
 */
class WorksSongsAdapter : BaseDelegateAdapter() {
    private var content: List<HomePageWorksEntity.Content>? = null

    /**
     * Zero rows until setData has supplied a list; an empty list also gives zero.
     */
    override fun getCount(): Int {
        return if (content == null) 0 else
            return content!!.size
    }

    override fun getLayoutHelper(): LayoutHelper {
        // Tablets get a two-column grid; with auto-expand off, a single item in the last row keeps
        // its column width instead of stretching across the row.
        if (DeviceUtils.isTablet()) {
            val gridLayoutHelper = GridLayoutHelper(2)
            gridLayoutHelper.setAutoExpand(false)
            return gridLayoutHelper
        } else {
            return LinearLayoutHelper()
        }
    }

    override fun attachToRoot(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.item_works_songs
    }

    override fun bindView(
        itemView: View,
        position: Int
    ) {

        val bean = content?.get(position)
        // Returns early while no list is set, leaving the row's views untouched.
        if (bean == null) return

        GlideUtil.loadUrlImage(bean.image, itemView.findViewById<ImageView>(R.id.iv))
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = bean.title
        val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        tvTime.text = bean.create_time
        val tvViews = itemView.findViewById<TextView>(R.id.tv_views)
        tvViews.text = bean.play_num
        val tvLikes = itemView.findViewById<TextView>(R.id.tv_likes)
        tvLikes.text = bean.like_num

        // The listener is set again on each bind, so a reused row opens the detail screen for the
        // entry it now shows.
        itemView.setOnClickListener {
            it.context.startActivity(
                AccompanimentDetailActivity.makeIntent(
                    it.context,
                    bean.id
                )
            )
        }
    }

    fun setData(content: List<HomePageWorksEntity.Content>) {
        this.content = content
        notifyDataSetChanged()
    }
}
