/*
 * Opens song details for the given string. The string is stored as the Songs num, with a null id
 * and a fixed title, and the parent's fragment both builds and starts the intent.
 */
package com.altavik.qupu.ui.fragment

import com.entity.Songs
import com.altavik.mine.playlist.SongsDetailsActivity

class SongDetailsAction(private val parent: UserRelativesActions) : (String) -> Unit {
    override fun invoke(it: String) {
        val songs = Songs()
        songs.id = null
        songs.num = it
        songs.title = "我喜欢的曲目"
        val makeIntent = SongsDetailsActivity.makeIntent(parent.fragment.context, songs)
        parent.fragment.startActivity(makeIntent)
    }
}
