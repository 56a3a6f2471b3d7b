/*
 * Shows video works in a two-column grid on every device. Each cell shows the entry's image,
 * title, play count and like count, and tapping it opens the video detail screen with the entry's
 * id. setData keeps the given list and refreshes; getCount reports its size, and bindView reads
 * the entry at each position.
 */
package com.altavik.quku.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.glide.GlideUtil
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter
import com.altavik.eneity.HomePageWorksEntity
import com.altavik.qupu.ui.activity.VideoDetailActivity

/**
 * 视频作品列表
 */
class WorksVideosAdapter : BaseDelegateAdapter() {
    private var content: List<HomePageWorksEntity.ContentX>? = null

    /**
     * Zero until setData has supplied a list.
     */
    override fun getCount(): Int {
        return if (content == null) 0 else
            return content!!.size
    }

    override fun getLayoutHelper(): LayoutHelper {
        // Auto-expand is off, so an odd last item keeps half width rather than filling the row.
        val gridLayoutHelper = GridLayoutHelper(2)
        gridLayoutHelper.setAutoExpand(false)
        return gridLayoutHelper
    }

    override fun attachToRoot(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.item_works_videos
    }

    override fun bindView(
        itemView: View,
        position: Int
    ) {

        val bean = content?.get(position)
        if (bean != null) {
            GlideUtil.loadUrlImage(bean.image, itemView.findViewById<ImageView>(R.id.iv))
            val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = bean.title
            val tvViews = itemView.findViewById<TextView>(R.id.tv_views)
            tvViews.text = bean.play_num
            val tvLikes = itemView.findViewById<TextView>(R.id.tv_likes)
            tvLikes.text = bean.like_num
            // Reassigned on each bind, so a reused cell opens the video it currently shows.
            itemView.setOnClickListener {
                itemView.context.startActivity(
                    VideoDetailActivity.makeIntent(
                        it.context,
                        bean.id
                    )
                )
            }
        }
    }

    fun setData(content: List<HomePageWorksEntity.ContentX>) {
        this.content = content
        notifyDataSetChanged()
    }
}
