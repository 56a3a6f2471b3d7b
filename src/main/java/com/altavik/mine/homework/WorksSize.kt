/*
 * Gives ListBuilder the number of uploaded works; works must be non-null, because !! throws
 * otherwise.
 */
package com.altavik.mine.homework

import com.entity.HomeworkDetailData
import com.altavik.utils.ListBuilder

internal class WorksSize(
    private val data: HomeworkDetailData
) : ListBuilder.Size {
    override fun value(): Int {
        return data.works!!.size
    }
}
