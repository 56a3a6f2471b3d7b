/*
 * Supplies a ListBuilder.Size whose value is always the constant 1.
 */
package com.altavik.quku.song

import com.altavik.qupu.widget.ListBuilder

internal object SongProductionNavSize : ListBuilder.Size {
    override fun value() = 1
}
