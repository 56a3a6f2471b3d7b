/*
 * Renders a compilation's songs as vertical rows showing a two-digit track number, the name, the
 * author, and accompaniment and VIP markers. Each row has three tap targets. Tapping the row
 * routes through ARouter to a play page with the song list id, zip and title as extras. The staff
 * button calls PageUtil.gotoMusicPlayPage, passing integral as vip. The more button forwards to
 * whatever OnClickMoreListener was registered through setOnClickMoreListener. setData replaces the
 * list and refreshes.
 */
package com.altavik.quku.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.base.adapter.BaseDelegateAdapter
import com.utils.PageUtil
import com.altavik.R
import com.altavik.eneity.Songs

class MixDetailAdapter : BaseDelegateAdapter() {
    private var data: ArrayList<Songs>? = null
    /**
     * This is optional: while it is unset, taps on the more button do nothing, because clickMore
     * is reached through a safe call.
     */
    private var listener: OnClickMoreListener? = null
    override fun getLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_mix_detail
    }

    override fun getCount(): Int {
        return if (data !== null) data!!.size else 0

    }

    override fun bindView(itemView: View, index: Int) {
        val itemEntity = data!![index]
        if (itemEntity.accompaniment_exist) {
            itemView.findViewById<TextView>(R.id.has_accompany).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.has_accompany).visibility = View.GONE
        }
        // Numbers below ten are padded: index 0 shows "01", index 8 shows "09", and index 9 shows
        // "10".
        if (index < 9) {
            itemView.findViewById<TextView>(R.id.index).text = "0" + (index + 1)
        } else {
            itemView.findViewById<TextView>(R.id.index).text = (index + 1).toString()
        }
        itemView.findViewById<TextView>(R.id.name).text = itemEntity.list_name
        // A missing author shows a fixed placeholder text; otherwise the author value's toString
        // is shown.
        if (itemEntity.author == null) {
            itemView.findViewById<TextView>(R.id.subname).text = "未知"
        } else {
            itemView.findViewById<TextView>(R.id.subname).text = itemEntity.author.toString()
        }
        itemView.findViewById<LinearLayout>(R.id.staff_btn).setOnClickListener {
            PageUtil.gotoMusicPlayPage(
                it,
                itemEntity.middle_song_list_id,
                itemEntity.list_name,
                itemEntity.zip,
                vip = itemEntity.integral
            )
        }
        // Passes the staff button row, not the tapped more button, as the view argument of
        // clickMore.
        showMoreOpration(itemView.findViewById<LinearLayout>(R.id.staff_btn), itemView.findViewById<View>(R.id.more_btn), itemEntity)
        // The VIP flag shows only when integral converts to an integer above 0; for example, 0
        // hides it and 5 shows it.
        if (itemEntity.integral.toInt() >  0) {
            itemView.findViewById<TextView>(R.id.vip_flag).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.vip_flag).visibility = View.GONE
        }
        itemView.setOnClickListener {
            ARouter.getInstance().build("/app/PlayPianoActivity1")
                .withString("lid", itemEntity.middle_song_list_id)
                .withString("url", itemEntity.zip)
                .withString("title", itemEntity.list_name)
                .navigation()

        }

    }

    private fun showMoreOpration(staffBtn: View, moreBtn: View, itemEntity: Songs) {
        moreBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.clickMore(staffBtn, itemEntity)
            }

        })

    }

    fun setData(data: ArrayList<Songs>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setOnClickMoreListener(listener: OnClickMoreListener) {
        this.listener = listener

    }

    interface OnClickMoreListener {
        fun clickMore(view: View, itemEntity: Songs)

    }


}
