/*
 * Binds one recommended-video cell at position pos. It loads the thumbnail, fills the text fields,
 * sets margins that alternate with the position, and attaches a click that opens the detail screen
 * for that video.
 */
package com.altavik.qupu.ui.land

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.altavik.base.util.ImageLoader
import com.altavik.qupu.model.response.RecommendPageResponse

internal class RecommendFragmentLandBindVideoItem(
        val land: RecommendFragmentLand,
        val data: RecommendPageResponse.RecommendData
) : ((HashMap<String, View>, Int) -> Unit) {

    override fun invoke(map: HashMap<String, View>, pos: Int) {
        val thumbnail = map["thumbnail"] as ImageView
        ImageLoader.network(data.more_recommend_video[pos].image,thumbnail)
        val name = map["name"] as TextView  //标题

        name.text = data.more_recommend_video[pos].title

        val subname = map["subname"] as TextView   //简介
        subname.text = data.more_recommend_video[pos].intro
        val viewTimes = map["viewTimes"] as TextView //播放次数
         // Missing counts show as "0" instead of blank text.
         viewTimes.text= data.more_recommend_video[pos].play_num ?: "0"
        val comments = map["comments"] as TextView // 留言
        comments.text = data.more_recommend_video[pos].comment_num ?: "0"
        val thumbups = map["thumbup"] as TextView // 点赞
        thumbups.text = data.more_recommend_video[pos].like_num ?: "0"

        val root = map["root"]
        root?.let {
            // Copies the current layout params so width and height are kept; only the margins are
            // changed.
            val params = RelativeLayout.LayoutParams(it.layoutParams)
            params.leftMargin = land.dp2px(34)
            params.topMargin = land.dp2px(10)
            // Odd positions get margins on both sides: pos 1 gets 34dp left and 34dp right, while
            // pos 0 gets 34dp left and 0 right.
            if(pos % 2 == 1){
                params.rightMargin = land.dp2px(34)
            }else{
                params.rightMargin = land.dp2px(0)
            }

            // Only the last item gets extra bottom space; other items keep whatever bottom margin
            // the copied params had.
            if(pos == data.more_recommend_video.lastIndex){
                params.bottomMargin = land.dp2px(20)
            }
            it.layoutParams = params
            it.setOnClickListener(RecommendFragmentLandVideoItemClick(this,pos))
        }
    }
}
