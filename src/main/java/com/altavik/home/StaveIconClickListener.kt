/*
 * On a stave-icon tap, finds the song at map["index"] and passes it to openMusicPlayPage. It sends
 * the song's lid, name, zip and url, with nulls turned into empty strings, plus
 * port.asInt(integral).
 */
package com.altavik.home

import android.view.View
import java.util.HashMap

class StaveIconClickListener(
    private val binder: SongItemBinder,
    private val map: HashMap<String, Any?>
) : View.OnClickListener {

    override fun onClick(v: View) {
        val index = map["index"] as Int
        val songs = binder.homeData.songs?.get(index) ?: throw NullPointerException()
        binder.openMusicPlayPage.invoke(
            songs.lid ?: "",
            songs.name ?: "",
            songs.zip ?: "",
            songs.url ?: "",
            binder.port.asInt(songs.integral)
        )
    }

}
