/*
 * Sets a fixed heading text on the view cached under "title".
 */
package com.altavik.home

import android.widget.TextView
import com.altavik.utils.ListBuilder
import java.util.HashMap

internal object JobTitleBind : ListBuilder.ViewBind {

    override fun bind(map: HashMap<String, Any>) {
        (map["title"] as TextView).text = "名企招聘"
    }

}
