/*
 * Shows a single title row for a compilation section in a vlayout delegate list, sharing the
 * common title layout with the other section title adapters. setData stores a Compilation and
 * refreshes. getCount then reports one row, and bindView copies that Compilation's title into the
 * layout's text view.
 */
package com.altavik.quku.view.homePage

import android.view.View
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter
import com.altavik.eneity.HomePageCollectionEntity

class CollectionWorksTitleAdapter : BaseDelegateAdapter() {
    private var albumData: HomePageCollectionEntity.Compilation? = null
    override fun getCount(): Int {
        // Gives 0 rows before any Compilation is set and exactly 1 afterwards.
        return if (null==albumData) 0 else 1
    }

    override fun getLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_common_title
    }

    override fun bindView(itemView: View, i: Int) {
        albumData?.let {
            itemView.findViewById<TextView>(R.id.tv).text = it.title
        }
    }

    /**
     * Replaces any earlier Compilation and triggers a rebind of the single row.
     */
    fun setData(albumData: HomePageCollectionEntity.Compilation) {
        this.albumData = albumData
        notifyDataSetChanged()
    }

    override fun attachToRoot(): Boolean {
        return false
    }
}
