/*
 * Looks up each row's child views once and stores them in the shared map under the string keys
 * that ClassFragment2ItemBind casts back. It starts from the view already stored under "root". The
 * name view is found through the com.piano.lib resource class instead of the app's own R.
 */
package com.altavik.classes2

import android.view.View
import com.altavik.R
import com.altavik.utils.ListBuilder

object ClassFragment2ItemViewFinder : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val view = map["root"] as View
        map["headIcon"] = view.findViewById(R.id.headIcon)
        map["name"] = view.findViewById(com.piano.lib.R.id.name)
        map["type"] = view.findViewById(R.id.type)
        map["date"] = view.findViewById(R.id.date)
        map["musicName"] = view.findViewById(R.id.musicName)
        map["mode"] = view.findViewById(R.id.mode)
        map["workDate"] = view.findViewById(R.id.workDate)
        map["result"] = view.findViewById(R.id.result)
        map["student"] = view.findViewById(R.id.student)
        map["todoBox"] = view.findViewById(R.id.todoBox)
        map["todo"] = view.findViewById(R.id.todo)
    }
}
