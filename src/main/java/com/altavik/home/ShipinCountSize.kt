/*
 * Counts the shipin entries; a null list throws via the assertion.
 */
package com.altavik.home

import com.entity.HomeModule2
import com.altavik.utils.ListBuilder

internal class ShipinCountSize(
    private val homeData: HomeModule2
) : ListBuilder.Size {

    override fun value(): Int {
        return homeData.shipin!!.size
    }

}
