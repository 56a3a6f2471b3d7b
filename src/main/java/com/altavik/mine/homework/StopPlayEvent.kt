/*
 * Runs on stop and puts the static record icon back on the image, unless the activity is already
 * destroyed.
 */
package com.altavik.mine.homework

import com.glide.GlideUtil
import com.altavik.R

internal class StopPlayEvent(
    private val outer: PlayRecordHandler
) : () -> Unit {
    override fun invoke() {
        if (!outer.outer.outer.outer.outer.detail.activity.isDestroyed) {
            GlideUtil.setImagewithDrawable(outer.outer.outer.outer.outer.detail.activity, R.drawable.icon_record_blue, outer.img)
        }
    }
}
