package com.altavik.home

import com.entity.HomeModule2
import com.altavik.utils.ListBuilder

class SongCountSize(private val homeData: HomeModule2) : ListBuilder.Size {
    /**
     * Row count equals the song list size; throws if songs is null.
     */
    override fun value(): Int {
        return homeData.songs!!.size
    }
}
