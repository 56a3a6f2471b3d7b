/*
 * Opens VideoDetailActivity for the video id at the stored index, using the context of the clicked
 * view.
 */
package com.altavik.quku.fragment

import android.view.View

import com.altavik.qupu.ui.activity.VideoDetailActivity

class MoreRecommendVideoClickListener(private val owner: MoreRecommendVideoBinder, private val index: Int) : View.OnClickListener {
    override fun onClick(it: View?) {
        owner.fragment.startActivity(VideoDetailActivity.makeIntent(it!!.context, owner.data.more_recommend_video[index].id))
    }
}
