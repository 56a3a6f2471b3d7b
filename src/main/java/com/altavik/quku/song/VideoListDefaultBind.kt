/*
 * A ListBuilder.ViewBind whose bind leaves the map unchanged.
 */
package com.altavik.quku.song

import com.altavik.qupu.widget.ListBuilder

internal object VideoListDefaultBind: ListBuilder.ViewBind{
    override fun bind(map: HashMap<String, Any>) {
    }
}
