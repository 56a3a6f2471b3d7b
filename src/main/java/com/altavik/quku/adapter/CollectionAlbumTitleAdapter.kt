/*
 * Shows the title of one compilation as a single header row in a vlayout delegate list. Until
 * setData supplies a compilation, the count is 0, so the row takes no space. setData stores the
 * compilation and calls notifyDataSetChanged so the list rebinds, and bindView then writes the
 * title into the tv text view.
 */
package com.altavik.quku.adapter

import android.view.View
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter
import com.altavik.eneity.HomePageCollectionEntity

class CollectionAlbumTitleAdapter : BaseDelegateAdapter() {
    private var albumData: HomePageCollectionEntity.Compilation? =null
    override fun getCount(): Int {
        return if (albumData  !=null) 1 else 0
    }

    override fun getLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_common_title
    }


    override fun bindView(itemView: View, position: Int) {
        val data =albumData   ?:return

        itemView.findViewById<TextView>(R.id.tv).text =data.title

    }
    fun setData(albumData:HomePageCollectionEntity.Compilation){
        this.albumData =albumData
        notifyDataSetChanged()
    }

    override fun attachToRoot(): Boolean {
        return false
    }

}
