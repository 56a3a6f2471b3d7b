/*
 * Looks up the action_name view under the map's root view and stores it in the same map under
 * title.
 */
package com.altavik.quku.song

import android.view.View
import com.altavik.R
import com.altavik.qupu.widget.ListBuilder

internal object PerformanceActionDefaultBind : ListBuilder.ViewBind {
    /**
     * A missing or non-View root throws.
     */
    override fun bind(map: HashMap<String, Any>) {
        (map["root"] as View).let {
            map["title"] = it.findViewById(R.id.action_name)
        }
    }
}
