/*
 * Fills video rows with a title, a cover image, and play, comment and like counts, and a tap opens
 * the video detail route with the entry id passed under "data". The counts are shown as the
 * entity's own strings, with no formatting.
 */
package com.brivotia.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.aib.modulequku.R
import com.alibaba.android.arouter.launcher.ARouter
import com.base.adapter.BaseRvAdapter
import com.entity.MoreVideoEntity
import com.glide.GlideUtil

class MoreVideoAdapter : BaseRvAdapter() {
    private var data: List<MoreVideoEntity>? = null

    override fun getLayoutId(): Int {
        return R.layout.item_rec_more_video
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun bindView(itemView: View, i: Int) {
        // data is asserted non-null here, so bindView relies on being called only for positions
        // below getCount, which stays zero while data is null.
        val entity = data!![i]
        itemView.let {
            val name = it.findViewById<TextView>(R.id.name)
            name.text = entity.title
            GlideUtil.loadUrlImage(entity.image, it.findViewById<ImageView>(R.id.img))
            val numOfPlay = it.findViewById<TextView>(R.id.numOfPlay)
            numOfPlay.text = entity.play_num
            val numOfComment = it.findViewById<TextView>(R.id.numOfComment)
            numOfComment.text = entity.comment_num
            val numOfLike = it.findViewById<TextView>(R.id.numOfLike)
            numOfLike.text = entity.like_num
            it.setOnClickListener {
                ARouter.getInstance().build("/app/VideoDetailActivity")
                    .withString("data", entity.id)
                    .navigation()
            }
        }
    }

    fun setData(data: List<MoreVideoEntity>?) {
        this.data = data
        notifyDataSetChanged()
    }
}
