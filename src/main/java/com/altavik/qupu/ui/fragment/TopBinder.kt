/*
 * Binds one top-section row. The entry's type string picks an index from 0 to 4, which selects the
 * row's title, icon and click handler, and the row shows the entry's number text.
 */
package com.altavik.qupu.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.altavik.qupu.model.response.MineAlbumDataResponse
import com.altavik.qupu.widget.ListBuilder

class TopBinder(
    private val position: Int,
    private val titles: Array<String>,
    private val icons: Array<Int>,
    private val fragment: MineFragment,
    private val data: MineAlbumDataResponse.MineAlbumData
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        // Because of position / 2, each pair of positions maps to one entry; for example,
        // positions 6 and 7 both read top[3].
        val type = data.top[position / 2].type
        val i = when (type) {
            "love_songs" -> 0
            "love_compilation" -> 1
            "download_songs" -> 2
            "homeworks" -> 3
            "browsing_history" -> 4
            else -> {
                throw IllegalArgumentException("头部type错误 $type")
            }
        }
        (map["root"] as View).setOnClickListener {
            // The handler receives the entry's number exactly as it is stored.
            fragment.mUserRelativesClickEvent[i](data.top[position / 2].number)
        }
        (map["title"] as TextView).text = titles[i]
        (map["icon"] as ImageView).setImageResource(icons[i])
        (map["number"] as TextView).text = data.top[position / 2].number
    }
}
