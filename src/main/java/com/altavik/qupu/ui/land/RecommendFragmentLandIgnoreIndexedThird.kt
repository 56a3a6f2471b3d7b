package com.altavik.qupu.ui.land

import android.view.View

internal object RecommendFragmentLandIgnoreIndexedThird : ((HashMap<String, View>, Int) -> Unit) {
    /**
     * Accepts a map and a position and does nothing.
     */
    override fun invoke(p1: HashMap<String, View>, p2: Int) {

    }
}
