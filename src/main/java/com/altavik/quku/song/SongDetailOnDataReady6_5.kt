package com.altavik.quku.song

import android.view.View
import android.widget.FrameLayout
import com.piano.lib.R
import com.altavik.qupu.widget.ListBuilder

/**
 * Stores under "container", not "box" as SongDetailOnDataReady4_5 and 5_5 do.
 */
internal object SongDetailOnDataReady6_5 : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        (map["root"] as View).let {
            map["container"] = it.findViewById<FrameLayout>(R.id.container).apply {
                // The background is reset to white on every bind.
                setBackgroundResource(com.altavik.R.color.white)
            }
        }
    }
}
