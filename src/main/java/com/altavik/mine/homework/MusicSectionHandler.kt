/*
 * Fills the music part of the homework detail screen from loaded HomeworkDetailData. It is invoked
 * with the data and first fills the name and date labels if they are still blank. It then shows a
 * song list only for classify "1" homework. Each song row is built through ListBuilder:
 * SongItemViewBinder finds the row's views, and SongItemDataBinder fills them for that row's
 * index.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.entity.HomeworkDetailData
import com.altavik.R
import com.altavik.utils.ListBuilder

internal class MusicSectionHandler(
    val outer: HomeworkDetailController,
    private val root: View,
    private val music: View,
    private val musicTitle: TextView,
    private val musicTitleSub: TextView,
    private val musicBox: FrameLayout
) : (HomeworkDetailData) -> Unit {
    override fun invoke(data: HomeworkDetailData) {
        // The nickname from data is written only when the outer nikeName is empty, so a name that
        // is already known wins; the date below follows the same rule.
        if (outer.outer.nikeName == "" && data.nickname != "") {
            root.findViewById<TextView>(com.piano.lib.R.id.name).text = data.nickname
        }
        if (outer.outer.homeworkDate == "" && data.in_time != "") {
            root.findViewById<TextView>(R.id.date).text = data.in_time
        }

        // The elvis binds before the comparison, so this reads as (size or 0) > 0; any other
        // classify or an empty list hides the section.
        if (data.songs != null && data.songs?.size ?: 0 > 0 && data.classify == "1") {
            music.visibility = View.VISIBLE
            val content = data.songs?.size ?: 0

            musicTitle.text = "预习曲目( ${content}首 )"
            // The subtitle is shown only to a student whose detail type is 0.
            if (outer.outer.isStudent && outer.outer.detail.type == 0) {
                musicTitleSub.visibility = View.VISIBLE
            } else {
                musicTitleSub.visibility = View.GONE
            }
            // One row is built per song; for example, 3 songs give FixedSize(3) and indexes 0 to 2
            // for SongItemDataBinder.
            ListBuilder().simple()
                .drawOn(musicBox)
                .onLayout(R.layout.homework_detail_item)
                .onSize(FixedSize(content))
                .bindView(SongItemViewBinder)
                .bindData(SongItemDataBinder(this@MusicSectionHandler, data))
                .build()

        } else {
            music.visibility = View.GONE
        }
    }
}
