/*
 * Fills one more-recommend video row from data.more_recommend_video at the given index: thumbnail,
 * title, intro, and the play, comment and like counts. The root view then opens the video's detail
 * screen. The map must hold every key with the expected view type, or the cast throws.
 */
package com.altavik.quku.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.altavik.base.util.ImageLoader
import com.altavik.qupu.model.response.RecommendPageResponse

class MoreRecommendVideoBinder(val fragment: RecFragment, val data: RecommendPageResponse.RecommendData) : (HashMap<String, View>, Int) -> Unit {
    override fun invoke(map: HashMap<String, View>, index: Int) {
        (map["thumbnail"] as ImageView).let {
            ImageLoader.network(data.more_recommend_video[index].image, it)
        }

        (map["name"] as TextView).let {
            it.text = data.more_recommend_video[index].title
        }

        (map["subname"] as TextView).let {
            it.text = data.more_recommend_video[index].intro
        }

        (map["viewTimes"] as TextView).let {
            // A null count shows as "0" rather than as empty text.
            it.text = data.more_recommend_video[index].play_num ?: "0"
        }

        (map["comments"] as TextView).let {
            it.text = data.more_recommend_video[index].comment_num ?: "0"
        }

        (map["thumbup"] as TextView).let {
            it.text = data.more_recommend_video[index].like_num ?: "0"
        }

        (map["root"] as View).setOnClickListener(MoreRecommendVideoClickListener(this, index))
    }
}
