/*
 * Fills one song row: its name, plus a completed/required status for the viewers allowed to see
 * it.
 */
package com.altavik.mine.homework

import android.widget.TextView
import com.entity.HomeworkDetailData
import com.altavik.R
import com.altavik.utils.ListBuilder

internal class SongItemDataBinder(
    private val outer: MusicSectionHandler,
    private val data: HomeworkDetailData
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        // The row index is taken from the map and used directly as a songs index, so it must lie
        // within data.songs.
        val index = map["index"] as Int
        val task = data.songs!![index]
        (map["text"] as TextView).also {
            it.text = task.list_name
        }

        (map["status"] as TextView).also {
            val build = outer.outer.outer
            // && binds before ||, so the status is set for a teacher viewing type 1 with classId
            // "0", or for a student viewing type 0 or 1; otherwise the status text is left as it
            // was.
            if (!build.isStudent && build.detail.type == 1 && build.classId == "0"
                || (build.isStudent && (build.detail.type == 0 || build.detail.type == 1))
            ) {
                // A missing completed value counts as "0"; with count "3", "3/3" turns gray and
                // "1/3" turns light red, compared as strings.
                val completed = task.completed ?: "0"
                it.text = completed + "/" + data.count
                if (completed == data.count) {
                    it.setTextColor(build.detail.activity.resources.getColor(R.color.colorGray4))
                } else {
                    it.setTextColor(build.detail.activity.resources.getColor(R.color.light_red))
                }
            }
        }
    }
}
