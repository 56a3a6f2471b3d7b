/*
 * Fills a song row from homeData.songs at the map's index. It expects views cached under name,
 * vip, ac, more, line and more_btn.
 */
package com.altavik.home

import android.view.View
import android.widget.TextView
import com.entity.HomeModule2
import com.altavik.utils.ListBuilder
import java.util.HashMap

internal class SongItemBind(
    private val port: HomeFragmentPort,
    private val homeData: HomeModule2
) : ListBuilder.ViewBind {

    override fun bind(map: HashMap<String, Any>) {
        val index: Int = map["index"] as Int
        // A null songs list throws here. The divider below hides only on the last entry: with 5
        // songs, index 4 hides it.
        val song = homeData.songs!![index]
        (map["name"] as TextView).text = song.name

        // A positive integral from port.asInt shows the vip marker; zero or less hides it.
        val integral = port.asInt(song.integral)

        (map["vip"] as View).visibility = if (integral > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        (map["ac"] as View).visibility =
            if (song.accompaniment_exist == true) View.VISIBLE else View.GONE

        (map["more"] as TextView).text = song.author ?: "未知"
        (map["line"] as View).visibility =
            if (homeData.songs!!.size == index + 1) View.GONE else View.VISIBLE

        (map.get("more_btn") as TextView).setOnClickListener(SongMoreClickListener(port,song))
    }

}
