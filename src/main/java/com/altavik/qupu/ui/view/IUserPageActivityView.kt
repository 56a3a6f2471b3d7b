/*
 * Callbacks for a user page with one per section (works, collections and followings), each
 * delivering the data bean of its matching response.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.UserPageCollectionsResponse
import com.altavik.qupu.model.response.UserPageFollowingResponse
import com.altavik.qupu.model.response.UserPageWorkResponse

interface IUserPageActivityView : IBaseView {
    fun onWorkDataReady(data:UserPageWorkResponse.DataBean)
    fun onCollectionDataReady(data:UserPageCollectionsResponse.DataBean)
    fun onFollowingDataReady(data:UserPageFollowingResponse.DataBeanX)
}
