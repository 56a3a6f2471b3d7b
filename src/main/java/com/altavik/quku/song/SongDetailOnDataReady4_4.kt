package com.altavik.quku.song

import com.altavik.qupu.widget.ListBuilder

/**
 * Fixed at one; no data is consulted.
 */
internal object SongDetailOnDataReady4_4 : ListBuilder.Size {
    override fun value() = 1
}
