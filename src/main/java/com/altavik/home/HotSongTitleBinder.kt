/*
 * Binds a list header by fetching its "title" TextView from the shared map and setting fixed
 * heading text.
 */
package com.altavik.home

import android.widget.TextView
import com.altavik.utils.ListBuilder

object HotSongTitleBinder : ListBuilder.ViewBind {
    override fun bind(subViewList: HashMap<String, Any>) {
        val title = subViewList["title"] as TextView
        title.text = "热门曲目"
    }
}
