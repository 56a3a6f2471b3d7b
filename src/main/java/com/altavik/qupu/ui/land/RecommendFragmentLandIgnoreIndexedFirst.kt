package com.altavik.qupu.ui.land

import android.view.View

/**
 * Does nothing with the map and index, leaving the views unchanged.
 */
internal object RecommendFragmentLandIgnoreIndexedFirst : ((HashMap<String, View>, Int) -> Unit) {
    override fun invoke(map: HashMap<String, View>, index: Int) {

    }
}
