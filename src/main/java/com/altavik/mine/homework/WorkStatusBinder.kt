/*
 * Stores the latest HomeworkDetailData in a shared reference so other code holding the same Ref
 * can read it.
 */
package com.altavik.mine.homework

import com.entity.HomeworkDetailData
import kotlin.jvm.internal.Ref

internal class WorkStatusBinder(
    private val homeworkData: Ref.ObjectRef<HomeworkDetailData>
) : (HomeworkDetailData) -> Unit {
    override fun invoke(data: HomeworkDetailData) {
        homeworkData.element = data
    }
}
