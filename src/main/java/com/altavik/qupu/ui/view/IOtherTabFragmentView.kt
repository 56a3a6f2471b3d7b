/*
 * Single callback that delivers a tab's compilation data and its song data together in one call.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.response.OtherTabDataResponse

interface IOtherTabFragmentView : IBaseView {
    fun onDataReady(compilationData:OtherTabDataResponse.Data.CompilationDataBean,songsData:OtherTabDataResponse.Data.SongsData)
}
