/*
 * Supplies a ListBuilder size whose value is always 1.
 */
package com.altavik.qupu.ui.fragment

import com.altavik.qupu.widget.ListBuilder

object AlbumBarSize : ListBuilder.Size {
    override fun value(): Int {
        return 1
    }
}
