/*
 * Renders collection cards in a vlayout delegate list, one linear row per content entry. setData
 * stores the list and calls notifyDataSetChanged. getCount and bindView then read the same
 * albumData field. Each row loads the entry's first image and its avatar through GlideUtil, then
 * fills the title and nickname text views.
 */
package com.altavik.quku.view.homePage

import android.view.View
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.glide.GlideUtil
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter
import com.altavik.eneity.HomePageCollectionEntity

class CollectionCardAdapter : BaseDelegateAdapter() {
    private var albumData: MutableList<HomePageCollectionEntity.Forum.Content>? = null
    override fun getCount(): Int {
        // The list has zero rows until setData has supplied a list.
        return albumData?.size ?: 0
    }

    override fun getLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_collection_card;
    }

    override fun bindView(itemView: View, i: Int) {
        // The null-safe get skips binding if no data is stored.
        albumData?.get(i)?.let {
            // Only the first element of images is used as the card picture.
            GlideUtil.loadUrlImage(it.images[0],itemView.findViewById(R.id.iv))
            GlideUtil.loadAvatarUrl(it.avatar,itemView.findViewById(R.id.iv_avatar))
            itemView.findViewById<TextView>(R.id.tv_title).text = it.title
            itemView.findViewById<TextView>(R.id.tv_name).text = it.nickname
        }
    }

    /**
     * Keeps the caller's list reference, so changes made to it later appear after the next
     * refresh.
     */
    fun setData(albumData: MutableList<HomePageCollectionEntity.Forum.Content>) {
        this.albumData = albumData
        notifyDataSetChanged()
    }

    override fun attachToRoot(): Boolean {
        return false
    }

}
