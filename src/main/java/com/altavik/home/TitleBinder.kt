/*
 * Stores the section header's title view in the map under "title". A click on the title bar opens
 * the "/app/itemMore" route with type 1.
 */
package com.altavik.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.altavik.R
import com.altavik.utils.ListBuilder

internal object TitleBinder : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val view = map["root"] as View
        val title = view.findViewById<View>(R.id.title)
        map["title"] = title

        val titleBar = view.findViewById<View>(R.id.titleBar)
        titleBar.setOnClickListener {
            ARouter.getInstance().build("/app/itemMore")
                    .withInt("type", 1)
                    .navigation()
        }
    }
}
