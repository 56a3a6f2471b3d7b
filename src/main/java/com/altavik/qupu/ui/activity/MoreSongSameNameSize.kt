/*
 * Reports the list size to ListBuilder as the current size of the given data list.
 */
package com.altavik.qupu.ui.activity

import com.altavik.qupu.widget.ListBuilder

/**
 * 相同歌曲 数据控制
 */
class MoreSongSameNameSize(private val data: List<Any>) : ListBuilder.Size {
    override fun value(): Int {
        return data.size
    }
}
