package com.altavik.home

import com.altavik.utils.ListBuilder

object SingleSize10 : ListBuilder.Size {

    /**
     * Reports a fixed count of one, the same as SingleSize1.
     */
    override fun value(): Int = 1

}
