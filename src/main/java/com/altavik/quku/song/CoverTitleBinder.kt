/*
 * Finds an item's cover and title views and stores them under "cover" and "title", the keys
 * CompilationItemBinder reads.
 */
package com.altavik.quku.song

import android.view.View

import com.altavik.R
import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

internal object CoverTitleBinder : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val root = map["root"] as View
        map["cover"] = root.findViewById(R.id.cover)
        map["title"] = root.findViewById(R.id.title)
    }

}
