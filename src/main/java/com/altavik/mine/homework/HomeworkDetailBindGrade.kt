/*
 * Wraps a HomeworkDetailData setter as a function object that forwards each call unchanged.
 */
package com.altavik.mine.homework

import com.entity.HomeworkDetailData

class HomeworkDetailBindGrade(
    private val setHomework: (HomeworkDetailData) -> Unit
) : (HomeworkDetailData) -> Unit {
    override fun invoke(it: HomeworkDetailData) {
        setHomework(it)
    }
}
