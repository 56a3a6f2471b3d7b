/*
 * Binds one production row. The entry's type string picks index 0, 1 or 2, which selects the row's
 * title, icon and click action. The row also shows the entry's count, or 0 when the count is null.
 */
package com.altavik.qupu.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.altavik.qupu.model.response.MineAlbumDataResponse
import com.altavik.qupu.widget.ListBuilder

class OriginalWorksBinder(
    private val position: Int,
    private val titles: Array<String>,
    private val icons: Array<Int>,
    private val fragment: MineFragment,
    private val data: MineAlbumDataResponse.MineAlbumData
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {

        // Because of position / 2, each pair of list positions reads the same entry; for example,
        // positions 4 and 5 both read production[2].
        val type = data.production[position / 2].type
        val i = when (type) {
            "song" -> 0
            "music" -> 1
            "video" -> 2
            else -> {
                // Any other type aborts binding with an exception that includes the unexpected
                // value.
                throw IllegalArgumentException("底部type错误 $type")
            }
        }
        (map["root"] as View).setOnClickListener {
            fragment.mOriginalWorksClickEvent[i]()
        }
        (map["title"] as TextView).text = titles[i]
        (map["icon"] as ImageView).setImageResource(icons[i])
        (map["number"] as TextView).text = (data.production[position / 2].number ?: 0).toString()
    }
}
