/*
 * Lists teaching music entries by m_name and hands a tapped entry to the callback given to
 * setOnItemClickListener. The default callback does nothing, so taps are ignored until a callback
 * is set.
 */
package com.home.adapter

import android.view.View
import com.aib.modulehome.R
import com.base.adapter.BaseRvAdapter
import com.entity.TeachingMusicEntity
import kotlinx.android.synthetic.main.item_teaching_music.view.*

/**
 * 教学曲目
 */

class TeachingMusicAdapte : BaseRvAdapter() {

    private var data: List<TeachingMusicEntity>? = null
    private var click: ((TeachingMusicEntity) -> Unit) = { _ -> }

    override fun getLayoutId(): Int {
        return R.layout.item_teaching_music
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun bindView(itemView: View, i: Int) {
        data?.get(i)?.apply {
            itemView.tv.text = this.m_name
            // The click field is read when the tap happens, so a callback set after binding still
            // applies.
            itemView.setOnClickListener { click(this) }
        }

    }

    fun setData(data: List<TeachingMusicEntity>?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(click: (TeachingMusicEntity) -> Unit) {
        this.click = click
    }
}
