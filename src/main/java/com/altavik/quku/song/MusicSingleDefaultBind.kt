/*
 * Resolves child views of the map's root view and writes them back into the same map under fixed
 * keys, while setting the visibility of thumbnail_cover and staff on each call.
 */
package com.altavik.quku.song

import android.view.View
import com.altavik.R
import com.altavik.qupu.widget.ListBuilder

/**
 * Like SongProductionSingleDefaultBind, but also forces thumbnail_cover visible; a missing root throws.
 */
internal object MusicSingleDefaultBind : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        (map["root"] as View).let {
            map["thumbnail"] = it.findViewById(R.id.thumbnail)
            it.findViewById<View>(R.id.thumbnail_cover).visibility = View.VISIBLE
            // staff is hidden each time bind runs, and nothing here makes it visible again.
            it.findViewById<View>(R.id.staff).visibility = View.GONE
            map["name"] = it.findViewById(com.piano.lib.R.id.name)
            map["subname"] = it.findViewById(R.id.subname)
            map["viewTimes"] = it.findViewById(R.id.view_times)
            // The likes key holds the view whose id is forward, not a likes id.
            map["likes"] = it.findViewById(R.id.forward)
        }
    }
}
