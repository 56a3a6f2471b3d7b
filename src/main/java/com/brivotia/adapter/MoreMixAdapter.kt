/*
 * Binds album cards in a list. Each row shows a cover image and the album's songs_name, and a tap
 * opens the album detail route with the entry's sid as "albumId".
 */
package com.brivotia.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.aib.modulequku.R
import com.alibaba.android.arouter.launcher.ARouter
import com.base.adapter.BaseRvAdapter
import com.entity.MoreAlbumEntity
import com.glide.GlideUtil

class MoreMixAdapter : BaseRvAdapter() {
    private var data: List<MoreAlbumEntity>? = null
    override fun getLayoutId(): Int {
        return R.layout.item_more_album
    }

    override fun addRootView(): Boolean {
        return false
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun bindView(itemView: View, i: Int) {
        data?.let { list ->
            val entity = list[i]
            // Falls back to old_cover when songs_img is null or empty, so a songs_img of "" loads
            // old_cover instead.
            GlideUtil.loadUrlImage(
                if (entity.songs_img.isNullOrEmpty()) entity.old_cover else entity.songs_img,
                itemView.findViewById<ImageView>(R.id.cover)
            )
            val title = itemView.findViewById<TextView>(R.id.title)
            title.text = entity.songs_name
            // The listener reads list[i] at tap time from the list captured when the row was
            // bound, not from any list passed to a later setData.
            itemView.setOnClickListener {
                ARouter.getInstance().build("/app/AlbumDetailActivity")
                    .withString("albumId", list[i].sid)
                    .navigation()
            }
        }
    }

    fun setData(data: List<MoreAlbumEntity>) {
        this.data = data
        notifyDataSetChanged()
    }
}
