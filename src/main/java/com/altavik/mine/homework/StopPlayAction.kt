/*
 * Stops recording playback, then puts the static record icon back on the image.
 */
package com.altavik.mine.homework

import com.glide.GlideUtil
import com.altavik.R

internal class StopPlayAction(
    private val outer: PlayRecordHandler,
    private val stopPlayEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The stopper returned by playRecord runs first; the icon is reset only while the activity
        // is not destroyed.
        stopPlayEvent()
        if (!outer.outer.outer.outer.outer.detail.activity.isDestroyed) {
            GlideUtil.setImagewithDrawable(outer.outer.outer.outer.outer.detail.activity, R.drawable.icon_record_blue, outer.img)
        }
    }
}
