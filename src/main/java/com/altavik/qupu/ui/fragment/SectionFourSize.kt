package com.altavik.qupu.ui.fragment

import com.altavik.qupu.widget.ListBuilder

object SectionFourSize : ListBuilder.Size {
    override fun value(): Int {
        return 1
    }
}
