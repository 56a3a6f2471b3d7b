/*
 * Fills one grid cell with the title, cover, play count and comment count of the video at the
 * given index. It acts as the function the grid calls with the cell's view map and position, and
 * then sizes an inner frame and attaches the click listener to it.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.altavik.base.util.ImageLoader

class VideoGridItemBinder(
        val binder: VideoBoxBinder
) : (HashMap<String, View>, Int) -> Unit {
    override fun invoke(map: HashMap<String, View>, index: Int) {
        val data = binder.data
        val title: TextView = map["title"] as TextView
        title.text = data.video_production[index].title
        ImageLoader.network(data.video_production[index].image, map["cover"] as ImageView)
        (map["viewTimes"] as TextView).text = data.video_production[index].play_num
        (map["comments"] as TextView).text = data.video_production[index].comment_num

        val root: View = map["root"] as View
        // The frame is found under root by an id from com.umeng.R. The params -1 and -2 mean
        // MATCH_PARENT width and WRAP_CONTENT height, with a 16 dp top margin, and taps are caught
        // on this frame, not on root.
        val topAnchor: FrameLayout = root.findViewById<FrameLayout>(com.umeng.R.id.root)
        val params = FrameLayout.LayoutParams(-1, -2)
        params.topMargin = binder.activity.dp2px(16).toInt()
        topAnchor.layoutParams = params
        topAnchor.setOnClickListener(VideoGridClickListener(data, this, map, index))
    }
}
