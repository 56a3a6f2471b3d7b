/*
 * Handles a click by opening the piano play screen for the homework's first song, passing song and
 * homework fields as string extras.
 */
package com.altavik.mine.homework

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.entity.HomeworkDetailData

class HomeworkDetailPlayListener(private val data: HomeworkDetailData) : View.OnClickListener {
    /**
     * Only songs[0] is used; a null songs list throws NullPointerException and an empty list
     * throws IndexOutOfBoundsException.
     */
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/PlayPianoActivity1")
            .withString("lid", data.songs!![0].lid)
            .withString("url", data.songs!![0].zip)
            .withString("music_url", data.songs!![0].list_url_music)
            .withString("hid", data.hid)
            .withString("hscore", data.point) // 作业评分
            .withString("title", data.songs!![0].list_name)
            .withString("hwPianoModel", data.h_status)
            .withString("type", data.type) // 作业类型
            .withString("speed", data.speed) // 速度
            .withString("htype", data.classify) // 曲目列表类型
            .navigation()
    }
}
