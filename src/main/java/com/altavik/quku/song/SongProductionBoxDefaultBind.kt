/*
 * Stores the container view found under the map's root view in the same map under box, with the id
 * taken from com.piano.lib.R.
 */
package com.altavik.quku.song

import android.view.View
import com.piano.lib.R
import com.altavik.qupu.widget.ListBuilder

internal object SongProductionBoxDefaultBind : ListBuilder.ViewBind {
    /**
     * A missing or non-View root throws.
     */
    override fun bind(map: HashMap<String, Any>) {
        (map["root"] as View).let {
            map["box"] = it.findViewById(R.id.container)
        }
    }
}
