/*
 * Copies the cover, title, view_times and comment_count views under root into the map as cover,
 * title, viewTimes and comments.
 */
package com.altavik.quku.song

import android.view.View
import com.altavik.R
import com.altavik.qupu.widget.ListBuilder

internal object PadVideoItemViews : ListBuilder.ViewBind {
    /**
     * A missing or non-View root throws.
     */
    override fun bind(map: HashMap<String, Any>) {
        (map["root"] as View).let {
            map["cover"] = it.findViewById(R.id.cover)
            map["title"] = it.findViewById(R.id.title)
            map["viewTimes"] = it.findViewById(R.id.view_times)
            map["comments"] = it.findViewById(R.id.comment_count)
        }
    }
}
