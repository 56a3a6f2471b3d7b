/*
 * Callbacks for a comment reply screen: paged reply data, integer post result codes, and ids of
 * liked comments.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.CommentReplyListResponse

interface ICommentReplyDetailActivityView : IBaseView {
    fun onDataReady(data: CommentReplyListResponse.DataBean, page: Int)
    fun postCommentStatus(type: Int)
    fun likeCommentSuccess(id: String)
}
