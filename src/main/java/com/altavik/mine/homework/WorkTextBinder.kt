/*
 * Fills a row's date from the work at its index, and its score only when the homework status is
 * "2".
 */
package com.altavik.mine.homework

import android.widget.TextView
import com.entity.HomeworkDetailData
import com.altavik.utils.ListBuilder

class WorkTextBinder(
    private val detail: HomeworkDetailData
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val index = map["index"] as Int
        val works = detail.works!![index]
        (map["date"] as TextView).text = (works.w_time)
        // Status "1", or any value other than "2", leaves the score view as it was.
        if (detail.h_status != "1") {
            when (detail.h_status) {
                "2" -> {
                    (map["score"] as TextView).text = (works.w_point)
                }
            }
        }
    }


}
