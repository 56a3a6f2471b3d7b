/*
 * Stores the root's container view under "box"; throws if "root" is absent.
 */
package com.altavik.qupu.ui.land

import android.view.View

import com.piano.lib.R

internal object RecommendFragmentLandBoxViewsMap : ((HashMap<String, View>) -> Unit) {

    override fun invoke(it: HashMap<String, View>) {
        it["box"] = it["root"]!!.findViewById(R.id.container)
    }

}
