/*
 * Shows the play-music row only for classify "0" homework that has at least one song, and hides it
 * otherwise.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.TextView
import com.entity.HomeworkDetailData

internal class PlayMusicHandler(
    private val playMusicContent: TextView,
    private val playMusic: View
) : (HomeworkDetailData) -> Unit {
    override fun invoke(data: HomeworkDetailData) {
        if (data.songs != null && data.songs?.size ?: 0 > 0 && data.classify == "0") {
            // Only the first song's list_name is shown, however many songs there are.
            playMusicContent.text = data.songs!![0].list_name
            playMusic.visibility = View.VISIBLE
        } else {
            playMusic.visibility = View.GONE
        }
    }
}
