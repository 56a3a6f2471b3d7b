package com.altavik.home

import com.entity.HomeModule2
import com.altavik.utils.ListBuilder

class NewestSongsSize(val homeData: HomeModule2) : ListBuilder.Size {
    /**
     * Read on each call, so it tracks the current list; throws if the list is null.
     */
    override fun value() = homeData.newest_songs!!.size
}
