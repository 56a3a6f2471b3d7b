/*
 * Binds a section header: takes the inflated "root" view from the shared map, stores its title
 * view there under "title", and makes the title bar open the type-2 item list.
 */
package com.altavik.home

import android.view.View
import com.altavik.R
import com.altavik.utils.ListBuilder

object ItemMoreViewBinder : ListBuilder.ViewBind {
    override fun bind(subViewList: HashMap<String, Any>) {
        val root = subViewList["root"] as View
        // HotSongTitleBinder casts "title" to TextView, so this entry must hold one if that binder
        // reads the same map.
        subViewList["title"] = root.findViewById<View>(R.id.title)
        root.findViewById<View>(R.id.titleBar).setOnClickListener(ItemMoreTypeTwoClick)
    }
}
