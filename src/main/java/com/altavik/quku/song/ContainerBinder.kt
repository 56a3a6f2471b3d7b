/*
 * Finds the row's container, stores it under "container", the key CompilationListBinder reads, and
 * paints the row white.
 */
package com.altavik.quku.song

import android.view.View

import com.piano.lib.R
import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

internal object ContainerBinder : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val root = map["root"] as View
        map["container"] = root.findViewById(R.id.container)
        root.setBackgroundResource(android.R.color.white)
    }

}
