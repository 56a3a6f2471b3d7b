/*
 * Callbacks a presenter uses to report song-adding results and playlist loading to a screen.
 */
package com.altavik.qupu.ui.view

import com.entity.Songs
import com.altavik.base.ui.IBaseView

interface IAddSongsActivityView : IBaseView {
    fun addSongsActionStatus(msg: String,id:Int)
    fun onPlaylistReady(list: List<Songs>)
    fun gettingPlaylist()
    fun failedToGetPlaylist()
}
