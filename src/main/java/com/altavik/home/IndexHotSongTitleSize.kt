package com.altavik.home

import com.altavik.utils.ListBuilder

object IndexHotSongTitleSize : ListBuilder.Size {

    /**
     * Reports a fixed count of one, the same as IndexNewsHeaderSize.
     */
    override fun value(): Int = 1

}
