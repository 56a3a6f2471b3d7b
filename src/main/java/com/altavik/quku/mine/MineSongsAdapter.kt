/*
 * Supplies exactly one row, the songs title layout, placed by a SingleLayoutHelper. bindView fills
 * nothing, so the row shows its layout as inflated.
 */
package com.altavik.quku.mine

import android.view.View
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter

class MineSongsAdapter : BaseDelegateAdapter() {
    override fun bindView(itemView: View, i: Int) {
    }

    override fun attachToRoot(): Boolean {
        return false
    }

    override fun getCount(): Int {
        // Fixed at one row, whatever data exists elsewhere.
        return 1
    }

    override fun getLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_quku_mine_songs_title
    }
}
