/*
 * Fills one row of the pad video list with the title, cover, play count and comment count of the
 * video at the row's index. It then sets the row's margins and attaches a click listener, reading
 * the song data and activity through the owning VideoBoxBinder.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.altavik.base.util.ImageLoader
import com.altavik.qupu.widget.ListBuilder

/**
 * 视频
 */
class PadVideoItemBinder(
        val binder: VideoBoxBinder
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {

        // The row position comes through the map and indexes video_production directly, so it must
        // be below PadVideoCountSize's value.
        val index = map["index"] as Int
        val data = binder.data
        val title: TextView = map["title"] as TextView
        title.text = data.video_production[index].title

        val cover = data.video_production[index].image
        ImageLoader.network(cover, map["cover"] as ImageView)

        (map["viewTimes"] as TextView).text = data.video_production[index].play_num
        (map["comments"] as TextView).text = data.video_production[index].comment_num

        val root: View = map["root"] as View

        // Copies the root's current params so only the margins change: every row gets 16 dp on
        // top, index 0 gets 46 dp left and 8 dp right, and any other row gets 8 dp on both sides.
        val params = FrameLayout.LayoutParams(root.layoutParams)
        params.topMargin = binder.activity.dp2px(16).toInt()
        if (index == 0) {
            params.leftMargin = binder.activity.dp2px(46).toInt()
            params.rightMargin = binder.activity.dp2px(8).toInt()
        } else {
            params.leftMargin = binder.activity.dp2px(8).toInt()
            params.rightMargin = binder.activity.dp2px(8).toInt()
        }
        root.layoutParams = params

        // The listener keeps this index, so a tap opens the video the row was bound to.
        root.setOnClickListener(PadVideoClickListener(data, this, map, index))
    }
}
