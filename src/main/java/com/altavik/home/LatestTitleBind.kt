/*
 * Sets a fixed heading on the title TextView already stored in the row's map.
 */
package com.altavik.home

import android.widget.TextView
import com.altavik.utils.ListBuilder

object LatestTitleBind : ListBuilder.ViewBind {
    override fun bind(data: HashMap<String, Any>) {
        (data["title"] as TextView).text = "最新曲目"
    }
}
