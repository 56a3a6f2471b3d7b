/*
 * Callbacks for a singer detail screen: paged singer info, playlist loading and failure, add-song
 * status, and generic success or failure messages.
 */
package com.altavik.qupu.ui.view

import com.entity.Songs
import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.SingerDetailInfoResponse

interface ISingerInfoActivityView : IBaseView {
    fun onDataReady(data: SingerDetailInfoResponse.SingerInfoBean, page: Int)
    fun onPlaylistReady(data: List<Songs>)
    fun addSongsActionStatus(msg: String)
    fun operationSuccess(msg: String)
    fun operationFailure(msg: String)
    fun failedToGetPlaylist()
}
