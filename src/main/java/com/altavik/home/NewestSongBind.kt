package com.altavik.home

import android.view.View
import com.entity.HomeModule2
import com.piano.lib.R
import com.altavik.utils.ListBuilder

/**
 * Both listeners hold the row map and read its index when tapped.
 */
class NewestSongBind(
    val fragment: HomeIndexFragment, val homeData: HomeModule2,
    val openMusicPlayPage: (String, String, String, String, Int) -> Unit
) : ListBuilder.ViewBind {
    /**
     * The name id comes from the library's R and the rest from the app's; all views go into the
     * row map for data binds.
     */
    override fun bind(data: HashMap<String, Any>) {
        data["name"] = (data["root"] as View).findViewById<View>(R.id.name)
        data["vip"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.vip)
        data["ac"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.ac)
        data["more"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.more)
        data["line"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.line)
        data["stave_icon"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.stave_icon)
        data["more_btn"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.more_btn)
        (data["stave_icon"] as View).setOnClickListener(SongIconClickListener(this, data))
        (data["root"] as View).setOnClickListener(SongCardClickListener(this, data))
    }
}
