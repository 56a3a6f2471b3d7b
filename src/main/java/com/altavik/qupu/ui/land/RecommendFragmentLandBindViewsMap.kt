/*
 * Looks up the child views of a row's root and stores them in the shared map under string keys.
 * Later binders can then fetch them by key without searching the view tree again.
 */
package com.altavik.qupu.ui.land

import android.view.View

import com.altavik.R

internal object RecommendFragmentLandBindViewsMap : ((HashMap<String, View>) -> Unit) {

    override fun invoke(it: HashMap<String, View>) {
        val root = it["root"]
        // If there is no "root" entry, the map is left unchanged.
        root?.let { view ->
            it["thumbnail"] = view.findViewById(R.id.thumbnail)
            it["staff"] = view.findViewById(R.id.staff)
            it["name"] = view.findViewById(R.id.name)
            it["subname"] = view.findViewById(R.id.subname)
            it["viewTimes"] = view.findViewById(R.id.viewTimes)
            it["likes"] = view.findViewById(R.id.likes)
            it["ac"] = view.findViewById(R.id.has_accompany)
            it["vip"] = view.findViewById(R.id.vip)
            it["more_btn"] = view.findViewById(R.id.more_btn)


        }

    }

}
