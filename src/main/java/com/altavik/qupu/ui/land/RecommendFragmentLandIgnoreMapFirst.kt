package com.altavik.qupu.ui.land

import android.view.View

/**
 * Leaves the view map unchanged; no views are looked up or stored.
 */
internal object RecommendFragmentLandIgnoreMapFirst : ((HashMap<String, View>) -> Unit) {
    override fun invoke(it: HashMap<String, View>) {

    }
}
