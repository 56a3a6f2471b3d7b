/*
 * Section size equals the element count of the supplied job list.
 */
package com.altavik.home

import com.altavik.utils.ListBuilder

internal class JobListSize(
    private val jobDataList: List<*>
) : ListBuilder.Size {

    override fun value(): Int {
        return jobDataList.size
    }

}
