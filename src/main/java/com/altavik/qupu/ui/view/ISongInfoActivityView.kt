/*
 * Callbacks for a song detail screen: playlist loading states, song info, operation messages, and
 * collect outcomes, where a collect success reports an integer id rather than a message.
 */
package com.altavik.qupu.ui.view

import com.entity.Songs
import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.SongInfoResponse

interface ISongInfoActivityView : IBaseView {
    fun onPlaylistReady(list:List<Songs>)
    fun gettingPlaylist()
    fun onDataReady(data: SongInfoResponse.SongInfoData)
    fun operationSuccess(msg: String)
    fun operationFailure(msg: String)
    fun collectActionSuccess(id:Int)
    fun collectFailure()
    fun failedToGetPlaylist()
}
