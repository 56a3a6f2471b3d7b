/*
 * Stores the row's title view in its map and makes a tap on the title bar open the more-items page
 * through MoreClickListener.
 */
package com.altavik.home

import android.view.View
import com.altavik.R
import com.altavik.utils.ListBuilder

object MoreTitleBind : ListBuilder.ViewBind {
    override fun bind(data: HashMap<String, Any>) {
        data["title"] = (data["root"] as View).findViewById<View>(R.id.title)
        (data["root"] as View).findViewById<View>(R.id.titleBar).setOnClickListener(MoreClickListener)
    }
}
