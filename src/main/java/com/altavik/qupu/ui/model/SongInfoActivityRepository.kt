/*
 * Mutable holder for the displayed song info, which is null until set, and the current play list,
 * which starts empty.
 */
package com.altavik.qupu.ui.model

import com.entity.Songs
import com.altavik.qupu.model.response.SongInfoResponse

class SongInfoActivityRepository {
  /**
   * 记录显示的音乐数据
   */
  var songsInfo: SongInfoResponse.SongInfoData? = null

  /**
   * 现在的播放列表
   */
  var datas: MutableList<Songs> = mutableListOf()
}
