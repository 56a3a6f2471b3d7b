/*
 * Callbacks for a song comment screen: paged comment data, integer post result codes, and ids of
 * liked comments.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.SongCommentDataResponse

interface ISongCommentsActivityView : IBaseView {
    fun onDataReady(data: SongCommentDataResponse.DataBean, page: Int)
    fun postCommentStatus(type: Int)
    fun likeCommentSuccess(id: String)
}
