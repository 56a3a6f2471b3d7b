/*
 * Looks up the title and listBox views under the row's root, stores them in the row's map, and
 * sends title-bar taps to ItemMoreTypeThreeClick.
 */
package com.altavik.home

import android.view.View
import com.altavik.R
import com.altavik.utils.ListBuilder

object HomeTitleBarBind : ListBuilder.ViewBind {
    override fun bind(data: HashMap<String, Any>) {
        data["title"] = (data["root"] as View).findViewById<View>(R.id.title)
        data["listBox"] = (data["root"] as View).findViewById<View>(R.id.listBox)
        (data["root"] as View).findViewById<View>(R.id.titleBar).setOnClickListener(ItemMoreTypeThreeClick)
    }
}
