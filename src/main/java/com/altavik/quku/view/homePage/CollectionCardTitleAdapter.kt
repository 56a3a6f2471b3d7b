/*
 * Shows a single title row for a forum collection section in a vlayout delegate list that uses a
 * SingleLayoutHelper. The row appears only after setData supplies a Forum. bindView then writes
 * that Forum's title into the shared common title layout.
 */
package com.altavik.quku.view.homePage

import android.view.View
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter
import com.altavik.eneity.HomePageCollectionEntity

class CollectionCardTitleAdapter : BaseDelegateAdapter() {
    private var albumData: HomePageCollectionEntity.Forum? = null
    override fun getCount(): Int {
        // Gives at most one row: 0 before setData and 1 once a Forum has been stored.
        return if (null==albumData) 0 else 1
    }

    override fun getLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_common_title;
    }

    override fun bindView(itemView: View, i: Int) {
        albumData?.let {
            itemView.findViewById<TextView>(R.id.tv).text = it.title
        }
    }

    /**
     * The refresh makes getCount switch from 0 to 1, so the title gets bound.
     */
    fun setData(albumData: HomePageCollectionEntity.Forum) {
        this.albumData = albumData
        notifyDataSetChanged()
    }

    override fun attachToRoot(): Boolean {
        return false
    }

}
