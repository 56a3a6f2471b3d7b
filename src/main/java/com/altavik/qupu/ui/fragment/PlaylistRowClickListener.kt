/*
 * Opens the playlist detail screen when a row is tapped. It copies the indexed playlist's title,
 * num and id into a Songs object and routes it through ARouter under the key "data".
 */
package com.altavik.qupu.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.entity.Songs

class PlaylistRowClickListener(
    private val binder: PlaylistRowBind,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val songs = Songs()
        songs.title = binder.data.playlist[index].title
        songs.num = binder.data.playlist[index].num
        songs.id = binder.data.playlist[index].id
        ARouter.getInstance().build("/app/SongsDetailsActivity")
            .withParcelable("data",songs)
            .navigation()
    }
}
