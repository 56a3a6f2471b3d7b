/*
 * Binds the more-recommend header row. It sets a fixed title text and makes the root view open the
 * more-song screen through MoreRecommendTitleClickListener.
 */
package com.altavik.quku.fragment

import android.view.View
import android.widget.TextView

import com.altavik.qupu.model.response.RecommendPageResponse

class MoreRecommendTitleBinder(val fragment: RecFragment, val data: RecommendPageResponse.RecommendData) : (HashMap<String, View>, Int) -> Unit {
    override fun invoke(map: HashMap<String, View>, index: Int) {
        (map["title"] as TextView).text = "更多推荐"
        (map["root"] as View).setOnClickListener(MoreRecommendTitleClickListener(this))
    }
}
