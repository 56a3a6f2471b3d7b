/*
 * Single callback that delivers the list of a user's production entries to the view.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.UserProductionResponse

interface IProductionActivityView:IBaseView{
    fun onDataReady(data:List<UserProductionResponse.ProductionBean>)
}
