/*
 * When tapped, opens the video detail screen for the item at index, reading its id from the bound
 * response data.
 */
package com.altavik.qupu.ui.land

import android.view.View

import com.altavik.qupu.ui.activity.VideoDetailActivity

internal class RecommendFragmentLandVideoItemClick(
        val outer: RecommendFragmentLandBindVideoItem,
        val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        outer.land.startActivity(VideoDetailActivity.makeIntent(v.context,outer.data.more_recommend_video[index].id))
    }
}
