/*
 * Stores each compilation item's cover and title views in its map, keyed so the data binder can
 * read them later.
 */
package com.altavik.qupu.ui.land

import android.view.View

import com.altavik.R
import com.altavik.qupu.widget.ListBuilder

internal object RecommendFragmentLandCoverTitleBinder : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val view = map["root"] as View
        map["cover"] = view.findViewById(R.id.cover)
        map["title"] = view.findViewById(R.id.title)
    }

}
