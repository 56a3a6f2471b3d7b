/*
 * Caches a video row's child views under fixed keys. A click on the row opens video detail for the
 * entry at the row's index.
 */
package com.altavik.home

import android.view.View
import com.entity.HomeModule2
import com.altavik.R
import com.altavik.forum.VideoDetailActivity
import com.altavik.utils.ListBuilder
import java.util.HashMap

internal class ShipinItemBind(
    private val port: HomeFragmentPort,
    private val homeData: HomeModule2
) : ListBuilder.ViewBind {

    override fun bind(map: HashMap<String, Any>) {
        val root: View = map["root"] as View
        map["img"] = root.findViewById(R.id.img)
        // This view id comes from the library module's resources, not the app's.
        map["name"] = root.findViewById(com.piano.lib.R.id.name)
        map["numOfPlay"] = root.findViewById(R.id.numOfPlay)
        map["numOfComment"] = root.findViewById(R.id.numOfComment)
        map["numOfLike"] = root.findViewById(R.id.numOfLike)
        map["line"] = root.findViewById(R.id.line)

        root.setOnClickListener {
            // The index is read when the row is clicked, so the value in the map at that moment
            // decides which entry opens.
            val index: Int = map["index"] as Int
            val homeInfo2Bean = homeData.shipin!![index]
            VideoDetailActivity.start(
                port.getContext(),
                homeInfo2Bean.tiezi_id?.toInt() ?: 0
            )
        }
    }

}
