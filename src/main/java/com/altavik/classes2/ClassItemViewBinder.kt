/*
 * Finds the views of a homework_class_item row once and stores them in that row's map under fixed
 * keys, so list binding code can fetch them by name.
 */
package com.altavik.classes2

import android.view.View
import com.altavik.R
import com.altavik.utils.ListBuilder

internal object ClassItemViewBinder : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        // The map must already hold the inflated row under "root"; the cast fails if it is missing
        // or not a View.
        val root = map["root"] as View

        // Each key matches its view id; an id absent from the row stores null.
        map["headIcon"] = root.findViewById<View>(R.id.headIcon)
        map["name"] = root.findViewById<View>(R.id.name)
        map["type"] = root.findViewById<View>(R.id.type)
        map["date"] = root.findViewById<View>(R.id.date)
        map["musicName"] = root.findViewById<View>(R.id.musicName)
        map["mode"] = root.findViewById<View>(R.id.mode)
        map["workDate"] = root.findViewById<View>(R.id.workDate)
        map["result"] = root.findViewById<View>(R.id.result)
        map["student"] = root.findViewById<View>(R.id.student)
        map["todoBox"] = root.findViewById<View>(R.id.todoBox)
        map["finish_status"] = root.findViewById<View>(R.id.finish_status)
        map["todo"] = root.findViewById<View>(R.id.todo)
    }
}
