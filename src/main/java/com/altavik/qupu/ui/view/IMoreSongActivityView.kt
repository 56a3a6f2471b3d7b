/*
 * Callbacks for song lists: paged single songs and paged recommended songs carry a page number,
 * while same-name songs arrive without one.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView
import com.altavik.qupu.model.bean.SingleSongBean
import com.altavik.qupu.model.bean.SongBean
import com.altavik.qupu.model.bean.SongBean2

interface IMoreSongActivityView : IBaseView {
    fun onDataReady(page: Int, data: List<SingleSongBean>)
    fun onRecommendSongsReady(page: Int, data: List<SongBean2>)
    fun onSameNameSongsReady(data: List<SongBean>)
}
