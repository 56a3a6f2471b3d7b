/*
 * Header binder that sets the TextView stored under "title" to a fixed heading.
 */
package com.altavik.home

import android.widget.TextView
import com.altavik.utils.ListBuilder
import java.util.HashMap

object HotTitleBinder : ListBuilder.ViewBind {

    override fun bind(map: HashMap<String, Any?>) {
        (map["title"] as TextView).text = "热门曲目"
    }

}
