/*
 * Sets the fixed header text, and needs "title" already stored as a TextView.
 */
package com.altavik.home

import android.widget.TextView
import com.altavik.utils.ListBuilder

internal object TitleTextBinder : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        (map["title"] as TextView).text = "最新曲目"
    }
}
