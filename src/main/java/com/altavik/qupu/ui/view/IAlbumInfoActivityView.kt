/*
 * Callbacks for an album detail screen: paged album data, playlist loading and failure, add-song
 * and collect results, and generic success or failure messages.
 */
package com.altavik.qupu.ui.view

import com.entity.Songs
import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.AlbumDetailInfoResponse

interface IAlbumInfoActivityView : IBaseView {
    fun onDataReady(data:AlbumDetailInfoResponse.AlbumData,page:Int)
    fun onPlaylistReady(data:List<Songs>)
    fun addSongsActionStatus(msg:String)
    fun operationSuccess(msg: String)
    fun operationFailure(msg: String)
    fun collectActionSuccess(msg:String)
    fun failedToGetPlaylist()
}
