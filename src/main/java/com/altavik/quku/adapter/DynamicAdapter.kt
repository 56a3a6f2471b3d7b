/*
 * Binds a feed of activity entries in a recycler list, showing avatar, name, time, title, cover,
 * song name, intro, and like, comment and share counts. setData swaps in the list and refreshes
 * the rows. Each bound row gets a click listener that opens a detail screen chosen by the entry's
 * type.
 */
package com.altavik.quku.adapter

import android.view.View
import android.widget.TextView

import com.glide.GlideUtil
import com.altavik.R
import com.altavik.base.adapter.BaseOldRvAdapter
import com.altavik.eneity.DynamicEntity
import com.altavik.forum.CirclePageDetailActivity
import com.altavik.qupu.ui.activity.AccompanimentDetailActivity
import com.altavik.qupu.ui.activity.VideoDetailActivity

class DynamicAdapter : BaseOldRvAdapter() {
    /**
     * Holds the list given to setData; while it is null, getCount reports 0.
     */
    private var lastData: List<DynamicEntity>? = null
    override fun getCount(): Int {
        return lastData?.size ?: 0
    }

    override fun getLayoutId(): Int {
        return R.layout.item_dynamic
    }

    override fun bindView(itemView: View, position: Int) {
        val data = lastData ?: return
        val entity = data[position]
        GlideUtil.loadAvatarUrl(entity.avatar, itemView.findViewById(R.id.iv_avatar))
        itemView.findViewById<TextView>(R.id.tv_title).text = entity.title
        itemView.findViewById<TextView>(R.id.tv_time).text = entity.create_time
        itemView.findViewById<TextView>(R.id.tv_name).text = entity.nickname
        // Only the first image of the entry is used as the cover, and only when the list exists
        // and has at least one element.
        if (entity.image != null && entity.image.isNotEmpty()) {
            GlideUtil.loadUrlImage(entity.image.get(0), itemView.findViewById(R.id.iv_cover))
        }
        itemView.findViewById<TextView>(R.id.tv_song_name).text = entity.song_name
        itemView.findViewById<TextView>(R.id.tv_intro).text = entity.intro
        itemView.findViewById<TextView>(R.id.tv_like).text = entity.like_num
        itemView.findViewById<TextView>(R.id.tv_comment).text = entity.comment_num
        itemView.findViewById<TextView>(R.id.tv_share).text = entity.share_num
        // A new listener is set on every bind so that it captures this position's entity; reused
        // row views would otherwise keep the previous entry's target.
        itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
              // Type "3" opens the video detail screen and type "4" the accompaniment detail
              // screen, and both receive the id as it is. Type "22" opens the circle detail page
              // with the id parsed to Int. Any other type ignores the tap.
              when(entity.type){
                  "3" -> {
                      itemView.context.startActivity(VideoDetailActivity.makeIntent(v!!.context,entity.id))
                  }
                  "4" -> {
                      itemView.context.startActivity(AccompanimentDetailActivity.makeIntent(v!!.context,entity.id))
                  }
                  "22" ->{
                      CirclePageDetailActivity.start(itemView.context,entity.id.toInt())
                  }
              }
            }

        })
    }

    override fun attachToRoot(): Boolean {
        return false
    }


    fun setData(lastData: List<DynamicEntity>) {
        this.lastData = lastData
        notifyDataSetChanged()
    }

}
