/*
 * Fills one row of the recommended song lists from activity.mRecommendSongsData, at the map's
 * "index" position. It works like the all-songs row bind, but reads name, list_bofang,
 * list_shoucang and zip from each item. It has no more button. Clicks pass the activity's R.id.box
 * FrameLayout, not the clicked view, as the play page's view argument.
 */
package com.altavik.qupu.ui.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.utils.PageUtil
import com.altavik.R
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.widget.ListBuilder

/**
 * 推荐的歌单绑定处理
 */
class MoreSongRecommendViewBind(private val activity: MoreSongActivity) : ListBuilder.ViewBind {
    /**
     * mRecommendSongsData must be non-null and contain the index, and the map must hold every view
     * key read below, or the casts and !! throw.
     */
    override fun bind(map: HashMap<String, Any>) {
        val index: Int = map["index"] as Int

        ImageLoader.network(activity.mRecommendSongsData!![index].cover_plan, map["thumbnail"] as ImageView)
        (map["name"] as TextView).text = activity.mRecommendSongsData!![index].name

        (map["subname"] as TextView).text = UiUtil.getAuthorText(activity.mRecommendSongsData!![index].author)

        // A null or unparsable integral becomes -1 and hides the badge; only positive whole
        // numbers show it.
        if((activity.mRecommendSongsData!![index].integral ?.toIntOrNull() ?: -1) > 0) {
            (map["vip"] as View).visibility = View.VISIBLE
        } else {
            (map["vip"] as View).visibility = View.GONE
        }
        (map["views"] as TextView).text = activity.mRecommendSongsData!![index].list_bofang
        (map["likes"] as TextView).text = activity.mRecommendSongsData!![index].list_shoucang

        (map["root"] as View).setOnClickListener(object : View.OnClickListener {
            // The R.id.box lookup happens on each click. The item is also read at click time, not
            // at bind time.
            override fun onClick(v: View) {
                PageUtil.gotoMusicPlayPage(activity.findViewById<FrameLayout>(R.id.box),
                    activity.mRecommendSongsData!![index].lid,
                    activity.mRecommendSongsData!![index].name,
                    activity.mRecommendSongsData!![index].zip,
                    vip = activity.mRecommendSongsData!![index].integral)
            }
        })

        (map["staff"] as View).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                PageUtil.gotoMusicPlayPage(activity.findViewById<FrameLayout>(R.id.box),
                    activity.mRecommendSongsData!![index].lid,
                    activity.mRecommendSongsData!![index].name,
                    activity.mRecommendSongsData!![index].zip,
                    vip = activity.mRecommendSongsData!![index].integral)
            }
        })

        // The divider is hidden only for the last item; for a single-item list, index 0 hides it.
        if (index == activity.mRecommendSongsData!!.lastIndex) {
            (map["divider"] as View).visibility = View.GONE
        } else {
            (map["divider"] as View).visibility = View.VISIBLE
        }
    }
}
