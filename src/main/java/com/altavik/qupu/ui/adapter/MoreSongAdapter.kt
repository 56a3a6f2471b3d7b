/*
 * Shows a list of song entries as rows in one linear vlayout section. setData stores the list and
 * refreshes, and getCount and bindView read it. bindView fills each row's name, author and two
 * count texts, and shows a VIP flag when the entry's integral is above zero. Tapping the row opens
 * the song detail screen. Tapping the staff view opens the music play page with the entry's id,
 * name, zip and integral.
 */
package com.altavik.qupu.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.ActivityUtils
import com.utils.PageUtil
import com.altavik.R
import com.altavik.base.adapter.BaseDelegateAdapter
import com.altavik.eneity.MoreSongEntity
import com.altavik.quku.song.SongDetailActivity

class MoreSongAdapter : BaseDelegateAdapter() {

    /**
     * Null until setData is called; getCount reports 0 rows while it is null.
     */
    private var songs: ArrayList<MoreSongEntity>? = null

    override fun attachToRoot(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_music_single_item
    }

    override fun getLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getCount(): Int {
        return songs?.size ?: 0
    }

    override fun bindView(itemView: View, position: Int) {
        val moreSongEntity = songs!!.get(position);
        itemView.findViewById<TextView>(R.id.name).text = moreSongEntity.name
        itemView.findViewById<TextView>(R.id.subname).text = moreSongEntity.author
        itemView.findViewById<TextView>(R.id.view_times).text = moreSongEntity.list_bofang
        itemView.findViewById<TextView>(R.id.likes).text = moreSongEntity.list_shoucang
        // Integral is parsed as an integer: "5" shows the flag, "0" hides it.
        if (Integer.parseInt(moreSongEntity.integral)>0){
            // Both branches set visibility explicitly, so a reused item view never keeps the flag
            // state of the row it showed before.
            itemView.findViewById<ImageView>(R.id.vip_flag).visibility = View.VISIBLE


        }else{
            itemView.findViewById<ImageView>(R.id.vip_flag).visibility = View.GONE
        }
        // Listeners are set again on every bind, so each one captures the entity of the row
        // currently shown.
        itemView.setOnClickListener { ActivityUtils.startActivity(SongDetailActivity.makeIntent(itemView.context, moreSongEntity.lid)) }
        itemView.findViewById<View>(R.id.staff).setOnClickListener {
            PageUtil.gotoMusicPlayPage(
                itemView,
                moreSongEntity.lid,
                moreSongEntity.name,
                moreSongEntity.zip,
                "",
                moreSongEntity.integral
            )
        }
    }

    /**
     * Keeps the caller's list and redraws every row; passing null empties the section.
     */
    fun setData(songs: ArrayList<MoreSongEntity>?) {
        this.songs = songs
        notifyDataSetChanged()
    }
}
