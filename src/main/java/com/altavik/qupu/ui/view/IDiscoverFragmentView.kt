/*
 * Single callback that delivers a list of page headers to the view.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.PageHead

interface IDiscoverFragmentView : IBaseView {
    fun onPagesReady(data: List<PageHead>)
}
