/*
 * Size provider that gives the song count and throws NullPointerException when songs is null.
 */
package com.altavik.home

import com.entity.HomeModule2
import com.altavik.utils.ListBuilder

class SongCountSize(
    private val homeData: HomeModule2
) : ListBuilder.Size {

    override fun value(): Int {
        return homeData.songs?.size ?: throw NullPointerException()
    }

}
