/*
 * Shows one header row whose text places the compilation's song count between a fixed prefix and
 * suffix. getCount is always 1, so the row exists even before setData. setData only stores the
 * count, which is read when the row is bound.
 */
package com.altavik.quku.adapter

import android.view.View
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter

class MixDetailTitleAdapter : BaseDelegateAdapter() {
    private var songs_number :String? = null
    override fun getLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_mix_detail_title
    }

    override fun getCount(): Int {
        return 1

    }

    override fun bindView(itemView: View, index: Int) {
        itemView.findViewById<TextView>(R.id.tv_title).text = "合辑曲目(共" + songs_number + "首)"
    }

    fun setData(songs_number: String) {
        this.songs_number = songs_number
    }

    override fun attachToRoot(): Boolean {
        return false
    }

}
