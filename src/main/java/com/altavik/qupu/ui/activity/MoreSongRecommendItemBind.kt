/*
 * Looks up a recommended row's child views once from its "root" view and stores them in the map
 * under the keys the recommend view bind reads.
 */
package com.altavik.qupu.ui.activity

import android.view.View
import com.altavik.R
import com.altavik.qupu.widget.ListBuilder

/**
 * 推荐的歌单绑定处理
 */
object MoreSongRecommendItemBind: ListBuilder.ViewBind {

    /**
     * The map must already hold a View under "root", or the cast throws. Each put replaces any
     * earlier value for the same key.
     */
    override fun bind(map: HashMap<String, Any>) {
        val root = map["root"] as View
        map.put("thumbnail", root.findViewById(R.id.thumbnail))
        map.put("name", root.findViewById(R.id.name))
        map.put("subname", root.findViewById(R.id.subname))
        map.put("views", root.findViewById(R.id.views))
        map.put("likes", root.findViewById(R.id.likes))
        map.put("staff", root.findViewById(R.id.staff))
        map.put("divider", root.findViewById(R.id.divider))
        map.put("vip", root.findViewById(R.id.vip))
    }
}
