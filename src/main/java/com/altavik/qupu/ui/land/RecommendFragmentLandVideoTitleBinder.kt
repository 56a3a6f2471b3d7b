/*
 * Sets a section header's title to the fixed video heading and makes the header root open the
 * more-videos screen.
 */
package com.altavik.qupu.ui.land

import android.view.View
import android.widget.TextView

internal object RecommendFragmentLandVideoTitleBinder : ((HashMap<String, View>, Int) -> Unit) {
    override fun invoke(map: HashMap<String, View>, index: Int) {
        (map["title"] as TextView).text = "推荐视频"
        (map["root"] as View).setOnClickListener(RecommendFragmentLandOpenMoreVideoClick)
    }
}
