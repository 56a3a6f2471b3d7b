package com.altavik.mine.homework

import android.view.View
import butterknife.R
import com.altavik.utils.ListBuilder

/**
 * Needs "root" in the map. Stores the row's views under "text" and "status", the keys
 * SongItemDataBinder reads.
 */
internal object SongItemViewBinder : ListBuilder.ViewBind {
    override fun bind(p1: HashMap<String, Any>) {
        val root = p1["root"] as View
        root.findViewById<View>(R.id.text).let { p1.put("text", it) }
        root.findViewById<View>(com.altavik.R.id.status).let { p1.put("status", it) }
    }
}
