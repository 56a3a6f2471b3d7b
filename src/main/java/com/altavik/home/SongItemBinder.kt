package com.altavik.home

import android.view.View
import com.entity.HomeModule2
import com.piano.lib.R
import com.altavik.utils.ListBuilder
import java.util.HashMap

class SongItemBinder(
    val port: HomeFragmentPort,
    val homeData: HomeModule2,
    val openMusicPlayPage: (String, String, String, String, Int) -> Unit,
) : ListBuilder.ViewBind {

    /**
     * Caches the row's views in the map; both listeners read "index" from this same map, so it
     * must be set before any click.
     */
    override fun bind(map: HashMap<String, Any?>) {
        // name and more_btn come from com.piano.lib.R, the others from the app's R.
        map["name"] = (map["root"] as View).findViewById<View>(R.id.name)
        map["vip"] = (map["root"] as View).findViewById<View>(com.altavik.R.id.vip)
        map["ac"] = (map["root"] as View).findViewById<View>(com.altavik.R.id.ac)
        map["more"] = (map["root"] as View).findViewById<View>(com.altavik.R.id.more)
        map["line"] = (map["root"] as View).findViewById<View>(com.altavik.R.id.line)
        map["stave_icon"] = (map["root"] as View).findViewById<View>(com.altavik.R.id.stave_icon)
        map["more_btn"] = (map["root"] as View).findViewById<View>(R.id.more_btn)
        (map["stave_icon"] as View).setOnClickListener(StaveIconClickListener(this, map))
        (map["root"] as View).setOnClickListener(SongRowClickListener(this, map))
    }

}
