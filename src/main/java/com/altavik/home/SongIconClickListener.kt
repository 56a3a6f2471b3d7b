/*
 * Passes the tapped song's lid, name, zip, url and asInt-converted integral to the bind's
 * openMusicPlayPage callback, with empty strings in place of nulls.
 */
package com.altavik.home

import android.view.View

class SongIconClickListener(
    val outer: NewestSongBind,
    val views: HashMap<String, Any>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val index = views["index"] as Int
        val entity = outer.homeData.newest_songs!![index]
        outer.openMusicPlayPage.invoke(
            entity.lid ?: "", entity.name ?: "",
            entity.zip ?: "", entity.url ?: "", outer.fragment.asInt(entity.integral)
        )
    }
}
