/*
 * Finds the FrameLayout container under the map's root view, paints its background white and
 * stores it back in the map.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.FrameLayout
import com.piano.lib.R
import com.altavik.qupu.widget.ListBuilder

/**
 * Stores under "container", not "box" as SongProductionBoxDefaultBind and MusicBoxDefaultBind do.
 */
internal object VideoBoxDefaultBind : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        (map["root"] as View).let {
            map["container"] = it.findViewById<FrameLayout>(R.id.container).apply {
                // com.altavik.R is written out in full because the imported R is com.piano.lib.R;
                // the background is reset on every bind.
                setBackgroundResource(com.altavik.R.color.white)
            }
        }
    }
}
