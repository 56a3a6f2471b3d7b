/*
 * Fills a date label with the homework's start time and end time, inserted between fixed pieces of
 * text.
 */
package com.altavik.mine.homework

import android.widget.TextView
import com.entity.HomeworkDetailData

internal class DateContentHandler(
    private val dateContent: TextView
) : (HomeworkDetailData) -> Unit {
    override fun invoke(data: HomeworkDetailData) {
        dateContent.text = "需要在" + data.stime + "至" + data.etime + "之内完成"
    }
}
