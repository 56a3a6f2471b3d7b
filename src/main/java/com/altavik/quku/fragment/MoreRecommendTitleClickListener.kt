/*
 * Starts MoreSongActivity from the owning binder's fragment, whose context must be non-null when
 * the click happens.
 */
package com.altavik.quku.fragment

import android.view.View

import com.altavik.qupu.ui.activity.MoreSongActivity

class MoreRecommendTitleClickListener(private val owner: MoreRecommendTitleBinder) : View.OnClickListener {
    override fun onClick(it: View?) {
        owner.fragment.startActivity(MoreSongActivity.makeIntent(owner.fragment.context!!, "4", "4"))
    }
}
