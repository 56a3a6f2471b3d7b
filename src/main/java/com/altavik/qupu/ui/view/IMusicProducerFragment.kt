/*
 * Single callback that hands categorized singer groups to the view for binding into a list.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.SingersResponse

interface IMusicProducerFragment : IBaseView {
    fun bindRecycleViewData(data:List<SingersResponse.CategorySingers>)
}
