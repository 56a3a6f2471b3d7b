/*
 * Renders a linear section of song rows showing a title, an author line, a play count, likes and a
 * VIP flag. Both the whole row and its staff area pass the entry's lid, list_name, url and
 * integral to PageUtil.gotoMusicPlayPage, with the row view as the first argument.
 */
package com.brivotia.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.aib.modulequku.R
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.base.adapter.BaseDelegateAdapter
import com.entity.SongsEntity
import com.utils.PageUtil

class SongsAdapter : BaseDelegateAdapter() {
    private var data: List<SongsEntity>? = null

    override fun getLayoutHelper(): LayoutHelper {
        val linearLayoutHelper = LinearLayoutHelper()
        return linearLayoutHelper
    }

    override fun getLayoutId(): Int {
        return R.layout.item_songs
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun bindView(itemView: View, i: Int) {
        val entity = data?.get(i)
        val name = itemView.findViewById<TextView>(R.id.name)
        name.text = entity?.list_name
        val subName = itemView.findViewById<TextView>(R.id.subname)
        // A null or empty author shows the fixed "作者：无名" label; otherwise the author is appended
        // to the "作者：" prefix, so "X" becomes "作者：X".
        subName.text = if (entity?.author.isNullOrEmpty()) "作者：无名" else "作者：" + entity?.author
        val viewTimes = itemView.findViewById<TextView>(R.id.view_times)
        viewTimes.text = entity?.bofang
        val likes = itemView.findViewById<TextView>(R.id.likes)
        likes.text = entity?.like_count
        itemView.findViewById<LinearLayout>(R.id.staff).setOnClickListener {
            PageUtil.gotoMusicPlayPage(itemView,entity!!.lid,entity!!.list_name,entity!!.url,vip = entity!!.integral)
        }
        itemView.setOnClickListener {
            PageUtil.gotoMusicPlayPage(itemView,entity!!.lid,entity!!.list_name,entity!!.url,vip = entity!!.integral)
        }
        // integral is parsed as an integer, so "2" shows the flag, while "0", an empty string or a
        // non-numeric value hides it.
        val vip = entity!!.integral.toIntOrNull()
        if (vip != null && vip > 0) {
            itemView.findViewById<ImageView>(R.id.vip_flag).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.vip_flag).visibility = View.GONE
        }
    }

    fun setData(data: List<SongsEntity>) {
        this.data = data
        notifyDataSetChanged()
    }
}
