/*
 * Fills one row's date and score text views from the work at that row's index, showing the score
 * whatever the homework status.
 */
package com.altavik.mine.homework

import android.widget.TextView
import com.entity.HomeworkDetailData
import com.altavik.utils.ListBuilder

class WorkFullTextBinder(  private val detail: HomeworkDetailData)  : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        // The map must already hold an Int "index" plus the "date" and "score" TextViews cached by
        // a play binder; a missing index fails the cast.
        val index = map["index"] as Int
        val works = detail.works!![index]
        (map["date"] as TextView).text = (works.w_time)
        (map["score"] as TextView).text = (works.w_point)
    }
}
