/*
 * Finds each video card's child views, stores them in the card's map, sizes the card from the
 * outer list's root width, and opens the video detail page on tap.
 */
package com.altavik.home

import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.altavik.R
import com.altavik.forum.VideoDetailActivity
import com.altavik.utils.ListBuilder

class VideoItemViewBind(
    val outer: VideoListBind,
    val views: HashMap<String, Any>
) : ListBuilder.ViewBind {
    /**
     * Card width is (root width − 50dp) / 3 and card height is (root width − 200dp) / 4. With a
     * 1080px root at 3px per dp, that gives 310px and 120px, so the root must already be laid out.
     */
    override fun bind(data: HashMap<String, Any>) {
        data["img"] = (data["root"] as View).findViewById<View>(R.id.img)
        data["name"] = (data["root"] as View).findViewById<View>(com.piano.lib.R.id.name)
        data["numOfPlay"] = (data["root"] as View).findViewById<View>(R.id.numOfPlay)
        data["numOfComment"] = (data["root"] as View).findViewById<View>(R.id.numOfComment)
        data["numOfLike"] = (data["root"] as View).findViewById<View>(R.id.numOfLike)
        (data["root"] as View).layoutParams.width = (outer.root.width - ConvertUtils.dp2px(50f)) / 3
        (data["root"] as View).findViewById<View>(R.id.card).layoutParams.height = (outer.root.width - ConvertUtils.dp2px(200f)) / 4
        (data["root"] as View).requestLayout()
        (data["root"] as View).setOnClickListener {
            val index = data["index"] as Int
            val entity = outer.homeData.shipin!![index]
            VideoDetailActivity.start(outer.fragment.context, entity.tiezi_id?.toInt() ?: 0)
        }
    }
}
