/*
 * Two row binders for song items. Each looks up child views from the "root" View in the map and
 * stores them back under fixed keys. It then sets click listeners on the stave icon and on the
 * whole row, and both listeners hold the binder and this same map. SongItemBinder serves a
 * HomeFragmentPort, and IndexSongItemBinder serves a HomeIndexFragment.
 */
package com.altavik.home

import android.view.View
import com.entity.HomeModule2
import com.piano.lib.R
import com.altavik.utils.ListBuilder
import java.util.HashMap

class SongItemBinder(
    val port: HomeFragmentPort,
    val homeData: HomeModule2,
    val openMusicPlayPage: (String, String, String, String, Int) -> Unit,
) : ListBuilder.ViewBind {

    override fun bind(map: HashMap<String, Any?>) {
        // The map must already hold the row View under "root". Ids that are not found are stored
        // as null.
        map["name"] = (map["root"] as View).findViewById<View>(R.id.name)
        map["vip"] = (map["root"] as View).findViewById<View>(com.altavik.R.id.vip)
        map["ac"] = (map["root"] as View).findViewById<View>(com.altavik.R.id.ac)
        map["more"] = (map["root"] as View).findViewById<View>(com.altavik.R.id.more)
        map["line"] = (map["root"] as View).findViewById<View>(com.altavik.R.id.line)
        map["stave_icon"] = (map["root"] as View).findViewById<View>(com.altavik.R.id.stave_icon)
        // name and more_btn come from com.piano.lib.R, and the other ids come from com.altavik.R.
        map["more_btn"] = (map["root"] as View).findViewById<View>(R.id.more_btn)
        (map["stave_icon"] as View).setOnClickListener(StaveIconClickListener(this, map))
        (map["root"] as View).setOnClickListener(SongRowClickListener(this, map))
    }

}

class IndexSongItemBinder(
    val fragment: HomeIndexFragment,
    val homeData: HomeModule2,
    val openMusicPlayPage: (
        id: String,
        title: String,
        url1: String,
        url2: String,
        price: Int
    ) -> Unit
) : ListBuilder.ViewBind {
    override fun bind(subViewList: HashMap<String, Any>) {
        val root = subViewList["root"] as View
        subViewList["name"] = root.findViewById<View>(com.piano.lib.R.id.name)
        // Here R is the imported com.piano.lib.R, so every id in this binder comes from that
        // class.
        subViewList["vip"] = root.findViewById<View>(R.id.vip)
        subViewList["ac"] = root.findViewById<View>(R.id.ac)
        subViewList["more"] = root.findViewById<View>(R.id.more)
        subViewList["line"] = root.findViewById<View>(R.id.line)
        subViewList["stave_icon"] = root.findViewById<View>(R.id.stave_icon)
        subViewList["more_btn"] = root.findViewById<View>(R.id.more_btn)

        (subViewList["stave_icon"] as View).setOnClickListener(
            SongItemStaveClick(
                this,
                subViewList
            )
        )

        root.setOnClickListener(
            SongItemRowClick(
                this,
                subViewList
            )
        )
    }
}
