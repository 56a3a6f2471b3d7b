package com.altavik.qupu.ui.land

import android.view.View

/**
 * Ignores both arguments and leaves the map untouched.
 */
internal object RecommendFragmentLandIgnoreIndexedSecond : ((HashMap<String, View>, Int) -> Unit) {
    override fun invoke(p1: HashMap<String, View>, p2: Int) {

    }
}
