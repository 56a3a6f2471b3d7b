/*
 * Callbacks for the recommend screen, with the page data and the banner list delivered through
 * separate calls.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.bean.BannerBean
import com.altavik.qupu.model.response.RecommendPageResponse

interface IRecommendFragmentView : IBaseView {
    fun onDataReady(data:RecommendPageResponse.RecommendData)
    fun onBannerReady(banners: List<BannerBean>)
}
