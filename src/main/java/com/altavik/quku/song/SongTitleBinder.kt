/*
 * Binds the section header. It finds title_tv and indents it by dp2px(50) when mPad is set. It
 * stores the view under "title" for TitleTextBinder, paints the row white and makes the whole row
 * open the more-songs screen.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.TextView

import com.altavik.R
import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

internal class SongTitleBinder(val activity: SongDetailActivity, val data: SongInfoResponse.SongInfoData) :
    ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val root = map["root"] as View
        val tv: TextView = root.findViewById(R.id.title_tv)
        if (activity.mPad) {
            tv.setPadding(activity.dp2px(50), 0, 0, 0)
        }
        map["title"] = tv
        root.setBackgroundResource(android.R.color.white)
        root.setOnClickListener(MoreSongClickListener(this, root))
    }
}
