/*
 * Renders one row per Top entry passed to setData, laid out by a LinearLayoutHelper. Each row gets
 * an icon chosen by the entry's type, plus its title and number texts. Until setData is called the
 * list is null and getCount reports zero rows. setData replaces the whole list and calls
 * notifyDataSetChanged so the DelegateAdapter redraws the section.
 */
package com.altavik.quku.mine

import android.view.View
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter
import com.altavik.eneity.Top
import kotlinx.android.synthetic.main.item_quku_mine.view.*

class MineTopAdapter : BaseDelegateAdapter() {
    private var top: List<Top>? = null
    override fun bindView(itemView: View, i: Int) {
        // A null list yields a null entry, and the safe calls below then set null texts and pick
        // no icon.
        val top = if (top != null) {
            top!![i]
        } else {
            null
        }
        // Any other type, or a null one, sets no background, so the view keeps whatever background
        // it already had.
        when (top?.type) {
            "love_compilation" -> {
                itemView.iv.setBackgroundResource(R.drawable.ic_star)
            }
            "love_songs" -> {
                itemView.iv.setBackgroundResource(R.drawable.ic_favorites)
            }
            "browsing_history" -> {
                itemView.iv.setBackgroundResource(R.drawable.ic_recent_history)
            }
            "download_songs" -> {
                itemView.iv.setBackgroundResource(R.drawable.ic_downloaded)
            }
            "homeworks" -> {
                itemView.iv.setBackgroundResource(R.drawable.ic_homework)
            }
        }
        itemView.tv_name.text = top?.title
        itemView.tv_num.text = top?.number
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (top?.type) {
                    "love_songs" -> {}
                }
            }
        })
    }

    override fun attachToRoot(): Boolean {
        return false
    }

    override fun getCount(): Int {
        // Null and empty lists both give zero rows; for example, a list of three entries gives
        // three rows.
        return if (top == null || top!!.isEmpty()) {
            0
        } else {
            top!!.size
        }
    }

    override fun getLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_quku_mine
    }

    fun setData(top: List<Top>) {
        this.top = top
        notifyDataSetChanged()
    }
}
