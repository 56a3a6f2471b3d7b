/*
 * Lays out the songs of a compilation as a two-column grid of cards, each with a cover image
 * loaded through GlideUtil and the song name. setData replaces the list and triggers a rebind.
 * getCount follows the list size, which is 0 while no list is set, and bindView reads the item at
 * the given position.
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
import com.altavik.eneity.HomePageCollectionEntity

class CollectionAlbumsAdapter : BaseDelegateAdapter() {
    private var albumData: List<HomePageCollectionEntity.Compilation.Content>? =null
    override fun getCount(): Int {
        return albumData?.size ?: 0
    }

    override fun getLayoutHelper(): LayoutHelper {
        val helper = GridLayoutHelper(2)
        // With auto expand off, an odd last item keeps its one-column width instead of stretching
        // across the row. For example, five items give two full rows and a half-filled third.
        helper.setAutoExpand(false)
        return helper
    }

    override fun getLayoutId(): Int {
        return R.layout.item_collection_album
    }


    override fun bindView(itemView: View, position: Int) {
        val dataList =albumData   ?:return
        val data =dataList[position] ?:return
        GlideUtil.loadUrlImage(data.songsImg,itemView.findViewById<ImageView>(R.id.iv))
        itemView.findViewById<TextView>(R.id.tv_title).text =data.songsName

    }
    fun setData(albumData:List<HomePageCollectionEntity.Compilation.Content>){
        this.albumData =albumData
        notifyDataSetChanged()
    }

    override fun attachToRoot(): Boolean {
        return false
    }

}
