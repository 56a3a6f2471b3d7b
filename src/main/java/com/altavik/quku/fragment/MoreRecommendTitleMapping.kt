/*
 * Adds the title view, found inside the map's root view, to that same view map.
 */
package com.altavik.quku.fragment

import android.view.View

import com.altavik.R

internal object MoreRecommendTitleMapping : (HashMap<String, View>) -> Unit {
    override fun invoke(it: HashMap<String, View>) {
        val itemView = it["root"]!!
        it["title"] = itemView.findViewById(R.id.title)
    }
}
