/*
 * Callbacks for a video detail screen: paged production data, integer post result codes, and ids
 * of liked comments.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.ProductionInfoResponse

interface IVideoDetailActivityView : IBaseView {
    fun onDataReady(page: Int, data: ProductionInfoResponse.DataBean)
    fun postCommentStatus(type: Int)
    fun likeCommentSuccess(id: String)
}
