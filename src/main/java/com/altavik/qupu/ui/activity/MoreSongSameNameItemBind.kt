/*
 * Stores a same-name row's child views in the map under fixed keys for a later view bind. It also
 * hides that row's staff view.
 */
package com.altavik.qupu.ui.activity

import android.view.View
import com.altavik.R
import com.altavik.qupu.widget.ListBuilder

/**
 * 相同歌曲 绑定处理
 */
object MoreSongSameNameItemBind : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val root = map["root"] as View
        map.put("thumbnail", root.findViewById(R.id.thumbnail))
        map.put("name", root.findViewById(R.id.name))
        map.put("subname", root.findViewById(R.id.subname))
        map.put("views", root.findViewById(R.id.views))
        map.put("likes", root.findViewById(R.id.likes))
        // The staff view is hidden here and never stored, so the map gets no "staff" entry from
        // this bind.
        root.findViewById<View>(R.id.staff).visibility = View.GONE
        map.put("divider", root.findViewById(R.id.divider))
        map.put("vip", root.findViewById(R.id.vip))
    }
}
