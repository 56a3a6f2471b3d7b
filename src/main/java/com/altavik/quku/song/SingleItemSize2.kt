package com.altavik.quku.song

import com.altavik.qupu.widget.ListBuilder

/**
 * Always one row, whatever the data holds.
 */
internal object SingleItemSize2 : ListBuilder.Size {
    override fun value(): Int {
        return 1
    }

}
