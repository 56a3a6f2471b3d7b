/*
 * Reports the pad video list's item count as the current length of the song's video list.
 */
package com.altavik.quku.song

import com.altavik.qupu.widget.ListBuilder

class PadVideoCountSize(private val binder: VideoBoxBinder) : ListBuilder.Size {
    override fun value(): Int {
        return binder.data.video_production.size
    }
}
