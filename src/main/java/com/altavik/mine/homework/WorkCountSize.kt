/*
 * Supplies a list's row count as the number of works in the homework detail; works must be
 * non-null.
 */
package com.altavik.mine.homework

import com.entity.HomeworkDetailData
import com.altavik.utils.ListBuilder

class WorkCountSize(  private val detail: HomeworkDetailData) : ListBuilder.Size {
    override fun value(): Int {
        return detail.works!!.size
    }
}
