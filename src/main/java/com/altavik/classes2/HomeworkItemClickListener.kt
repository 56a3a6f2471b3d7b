/*
 * Starts the piano-play route for one homework item, choosing which song to open and which extras
 * to send according to the item's classify value. Any other classify value does nothing on click.
 */
package com.altavik.classes2

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.entity.HomeworkListItem

class HomeworkItemClickListener(private val item: HomeworkListItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every branch reads item.songs with !!, so songs must be non-null and non-empty for
        // classify 0, 1 and 2, or the click throws.
        if (item.classify == "0") {
            // Classify 0 always opens the first song and passes the item's score, mode, speed,
            // hand type and classify.
            ARouter.getInstance().build("/app/PlayPianoActivity1")
                    .withString("lid", item.songs!![0].lid)
                    .withString("url", item.songs!![0].zip)
                    .withString("music_url", item.songs!![0].list_url_music)
                    .withString("hid", item.hid)
                    .withString("hscore", item.point)
                    .withString("title", item.songs!![0].list_name)
                    .withString("hwPianoModel", item.h_status)
                    .withString("speed", item.speed)
                    .withString("type", item.type)
                    .withString("speed", item.speed)
                    .withString("htype", item.classify)
                    .navigation();
        } else if (item.classify == "1") {
            // First song not yet practised the required number of times, else the first song
            var song : HomeworkListItem.Songs = item.songs!![0]
            // Example: with count 3 and songs completed 3, 1, 0, the loop stops at the second
            // song. If every song's completed equals count, the first song stays chosen.
            for (s in item.songs!!) {
                if (s.completed != item.count) {
                    song = s
                    break
                }
            }
            ARouter.getInstance().build("/app/PlayPianoActivity1")
                    .withString("lid", song.lid)
                    .withString("url", song.zip)
                    .withString("music_url", song.list_url_music)
                    .withString("hid", item.hid)
                    .withString("hscore", item.point)
                    .withString("title", song.list_name)
                    .withString("hwPianoModel", item.h_status)
                    .withString("speed", item.speed)
                    .withString("type", item.type)
                    .withString("speed", item.speed)
                    .withString("htype", item.classify)
                    .navigation();
        } else if (item.classify == "2") {
            // Classify 2 takes the hand type and requirement id from the first song's require
            // object instead of the item. It also sends a fixed htype of 2 and sends no score,
            // mode or speed.
            val song = item.songs!![0]
            ARouter.getInstance().build("/app/PlayPianoActivity1")
                    .withString("lid", song.lid)
                    .withString("url", song.zip)
                    .withString("music_url", song.list_url_music)
                    .withString("hid", item.hid)
                    .withString("title", song.list_name)
                    .withString("type", song.require.type)
                    .withString("htype", "2")
                    .withString("requireid", song.require.id)
                    .navigation();
        }
    }
}
