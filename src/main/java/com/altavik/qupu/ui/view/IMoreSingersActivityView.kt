/*
 * Callbacks that separate the first singer list from appended pages, plus showing and hiding a
 * load-more indicator.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.bean.SingerBean

interface IMoreSingersActivityView:IBaseView{
    fun onDataReady(data:List<SingerBean>)
    fun onMoreDataReady(data: List<SingerBean>)
    fun showLoadMoreView()
    fun hideLoadingMoreView()

}
