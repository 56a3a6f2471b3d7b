/*
 * Finds a song row's text and status views under its root and stores them in the map under "text"
 * and "status" for SongItemDataBinder.
 */
package com.altavik.mine.homework

import android.view.View
import butterknife.R
import com.altavik.utils.ListBuilder

internal object SongItemViewBinder : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val root = map["root"] as View
        root.findViewById<View>(R.id.text).let { map.put("text", it) }
        root.findViewById<View>(com.altavik.R.id.status).let { map.put("status", it) }
    }
}
