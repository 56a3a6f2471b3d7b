/*
 * Binds the header row of the more-recommended section. It sets a fixed title and makes the whole
 * row open MoreSongActivity through MoreRecommendClickListener.
 */
package com.altavik.qupu.ui.land

import android.view.View
import android.widget.TextView
import com.altavik.qupu.model.response.RecommendPageResponse
import java.util.HashMap

internal class MoreRecommendBinder(val land: RecommendFragmentLand, val data: RecommendPageResponse.RecommendData) :
    Function2<HashMap<String, View>, Int, Unit> {
    override fun invoke(viewMap: HashMap<String, View>, position: Int) {
        // Each cast throws if viewMap lacks the key or holds another view type.
        val titleView = viewMap["title"] as TextView
        titleView.text = "更多推荐"
        val rootView = viewMap["root"] as View
        rootView.setOnClickListener(MoreRecommendClickListener(this))
    }
}
