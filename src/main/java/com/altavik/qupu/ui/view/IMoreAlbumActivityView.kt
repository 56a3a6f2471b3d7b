/*
 * Single callback that delivers a list of compilation beans to the view.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.bean.CompilationBean

interface IMoreAlbumActivityView : IBaseView {
    fun onDataReady(data: List<CompilationBean>)
}
