package com.altavik.mine.homework

import android.view.View
import android.widget.TextView
import com.entity.HomeworkDetailData

internal class PlayMusicHandler(
    private val playMusicContent: TextView,
    private val playMusic: View
) : (HomeworkDetailData) -> Unit {
    override fun invoke(p1: HomeworkDetailData) {
        // Only the first song is shown, and only for classify "0". Otherwise the block is hidden.
        if (p1.songs != null && p1.songs?.size ?: 0 > 0 && p1.classify == "0") {
            playMusicContent.text = p1.songs!![0].list_name
            playMusic.visibility = View.VISIBLE
        } else {
            playMusic.visibility = View.GONE
        }
    }
}
