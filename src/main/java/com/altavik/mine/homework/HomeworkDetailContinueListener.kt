/*
 * Handles a click by routing to the piano play screen for the song that songUnFinish supplies,
 * passing that song's ids and URLs along with the homework's id, score, mode, type, speed and
 * classification as string extras.
 */
package com.altavik.mine.homework

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.entity.HomeworkDetailData

class HomeworkDetailContinueListener(
    private val songUnFinish: () -> HomeworkDetailData.Songs,
    private val data: HomeworkDetailData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // songUnFinish() is called separately for each of the four song fields, so every one of
        // them comes from whatever it returns at click time.
        ARouter.getInstance().build("/app/PlayPianoActivity1")
            .withString("lid", songUnFinish().lid)
            .withString("url", songUnFinish().zip)
            .withString("music_url", songUnFinish().list_url_music)
            .withString("hid", data.hid)
            .withString("hscore", data.point)
            .withString("title", songUnFinish().list_name)
            .withString("hwPianoModel", data.h_status)
            .withString("type", data.type)
            .withString("speed", data.speed)
            .withString("htype", data.classify)
            .navigation()
    }
}
