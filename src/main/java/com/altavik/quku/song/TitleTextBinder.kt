/*
 * Sets fixed header text on the view that an earlier binder stored under "title".
 */
package com.altavik.quku.song

import android.widget.TextView

import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

internal object TitleTextBinder : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        (map["title"] as TextView).text = "包含该曲目的合辑"
    }
}
