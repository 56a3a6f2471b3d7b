/*
 * Starts playback of a recording and swaps its image to an animated record drawable while it
 * plays.
 */
package com.altavik.mine.homework

import android.widget.ImageView
import com.glide.GlideUtil
import com.altavik.R

internal class PlayRecordHandler(
    val outer: WorkPlayBinder,
    val img: ImageView
) : (String) -> Unit {
    override fun invoke(url: String) {

        if (!outer.outer.outer.outer.detail.activity.isDestroyed) {
            GlideUtil.setImagewithDrawable(outer.outer.outer.outer.detail.activity, R.drawable.gif_record_blue, img)
        }

        // playRecord gets a StopPlayEvent that restores the icon, and its returned stopper is
        // wrapped in StopPlayAction and stored in detail.stopPlay, so a later stop also resets
        // this image.
        outer.outer.outer.outer.detail.playRecord(url, StopPlayEvent(this))
            .let {
                outer.outer.outer.outer.detail.stopPlay = StopPlayAction(this, it)
            }
    }
}
