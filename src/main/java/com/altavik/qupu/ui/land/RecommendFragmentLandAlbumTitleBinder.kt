/*
 * Sets a section header's title to the fixed album heading and makes the header root open the
 * album list on tap.
 */
package com.altavik.qupu.ui.land

import android.view.View
import android.widget.TextView

internal object RecommendFragmentLandAlbumTitleBinder : ((HashMap<String, View>, Int) -> Unit) {
    override fun invoke(map: HashMap<String, View>, index: Int) {
        (map["title"] as TextView).text = "热门合辑"
        (map["root"] as View).setOnClickListener(RecommendFragmentLandOpenAlbumClick)
    }
}
