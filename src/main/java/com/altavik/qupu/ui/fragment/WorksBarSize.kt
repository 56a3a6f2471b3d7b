/*
 * Reports a fixed count of one for the works header section.
 */
package com.altavik.qupu.ui.fragment

import com.altavik.qupu.widget.ListBuilder

object WorksBarSize : ListBuilder.Size {
    override fun value(): Int {
        return 1
    }
}
