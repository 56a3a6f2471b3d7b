/*
 * Callbacks that deliver the user's album data and report operation outcomes as message strings.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.MineAlbumDataResponse

interface IMineFragmentView : IBaseView {
    fun onDataReady(data: MineAlbumDataResponse.MineAlbumData)
    fun operationSuccess(msg: String)
    fun operationFailure(msg: String)
}
