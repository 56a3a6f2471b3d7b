package com.altavik.qupu.ui.fragment

import com.altavik.qupu.widget.ListBuilder

/**
 * Supplies a ListBuilder size whose value is always 1.
 */
object WorksNavItemSize : ListBuilder.Size {
    override fun value(): Int {
        return 1
    }

}
