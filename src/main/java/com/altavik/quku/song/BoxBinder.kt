/*
 * Looks up the row's container view and stores it in the shared map under "box" for later binders.
 */
package com.altavik.quku.song

import android.view.View

import com.piano.lib.R
import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

internal object BoxBinder : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val root = map["root"] as View
        map["box"] = root.findViewById(R.id.container)
    }

}
