/*
 * Binds a title row: stores the title view under "title", where HotTitleBinder reads it as a
 * TextView, and makes titleBar open the item-more route.
 */
package com.altavik.home

import android.view.View
import com.altavik.R
import com.altavik.utils.ListBuilder
import java.util.HashMap

object TitleBarBinder : ListBuilder.ViewBind {

    override fun bind(map: HashMap<String, Any?>) {
        map["title"] = (map["root"] as View).findViewById<View>(R.id.title)
        (map["root"] as View).findViewById<View>(R.id.titleBar)
            .setOnClickListener(ItemMoreClickListener)
    }

}
