/*
 * Fills a map of views from the children of its root entry, so callers can read thumbnail, name,
 * subname, viewTimes and likes by key, and hides staff as a side effect.
 */
package com.altavik.quku.song

import android.view.View
import com.altavik.R

/**
 * Skips everything when root is absent; unlike SongProductionItemView, it also shows
 * thumbnail_cover.
 */
internal class MusicProductionItemView : (HashMap<String, View>) -> Unit {
    override fun invoke(map: HashMap<String, View>) {
        map["root"]?.let {
            map["thumbnail"] = it.findViewById(R.id.thumbnail)
            it.findViewById<View>(R.id.thumbnail_cover).visibility = View.VISIBLE
            it.findViewById<View>(R.id.staff).visibility = View.GONE
            // name is the only id here resolved from com.piano.lib.R; the rest come from
            // com.altavik.R.
            map["name"] = it.findViewById(com.piano.lib.R.id.name)
            map["subname"] = it.findViewById(R.id.subname)
            map["viewTimes"] = it.findViewById(R.id.view_times)
            // The likes key holds the view whose id is forward.
            map["likes"] = it.findViewById(R.id.forward)
        }
    }
}
