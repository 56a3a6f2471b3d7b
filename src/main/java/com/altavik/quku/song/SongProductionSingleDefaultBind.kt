/*
 * Resolves child views of the map's root view into the same map under thumbnail, name, subname,
 * viewTimes and likes, mixing ids from com.altavik.R and com.piano.lib.R.
 */
package com.altavik.quku.song

import android.view.View
import com.altavik.R
import com.altavik.qupu.widget.ListBuilder

/**
 * Same lookups as SameNameSingleDefaultBind; a missing or non-View root throws.
 */
internal object SongProductionSingleDefaultBind : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        (map["root"] as View).let {
            map["thumbnail"] = it.findViewById(R.id.thumbnail)
            // staff is hidden each time bind runs, and thumbnail_cover is left untouched.
            it.findViewById<View>(R.id.staff).visibility = View.GONE
            map["name"] = it.findViewById(com.piano.lib.R.id.name)
            map["subname"] = it.findViewById(R.id.subname)
            map["viewTimes"] = it.findViewById(R.id.view_times)
            // The likes key holds the view whose id is forward.
            map["likes"] = it.findViewById(R.id.forward)
        }
    }
}
