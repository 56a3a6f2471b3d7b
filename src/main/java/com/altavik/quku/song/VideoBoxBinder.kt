/*
 * Builds the video section inside the container taken from the map. Pads get a list whose rows are
 * bound by PadVideoItemBinder, and other devices get a grid with rowCount 2 bound by
 * VideoGridItemBinder. Both child binders read the data and activity back from this object.
 */
package com.altavik.quku.song

import android.widget.FrameLayout

import com.altavik.R
import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.widget.GridBuilder
import com.altavik.qupu.widget.ListBuilder

/**
 * 视频
 */
class VideoBoxBinder(val activity: SongDetailActivity,
                                       val data: SongInfoResponse.SongInfoData) : ListBuilder.ViewBind {

    override fun bind(map: HashMap<String, Any>) {

        // Pad uses ListBuilder with PadVideoItemBinder; other devices use GridBuilder
        // with rowCount 2 and VideoGridItemBinder.
        if (activity.mPad) {
            // The count is passed as a PadVideoCountSize, which reads video_production.size each
            // time value() is called.
            ListBuilder().simple().onSize(PadVideoCountSize(this))
                    .drawOn(map["container"] as FrameLayout)
                    .onLayout(R.layout.layout_performance_video_item)
                    .bindView(PadVideoItemViews)
                    .bindData(PadVideoItemBinder(this))
                    .build(true)
        } else {
            // The grid instead gets the video count as a plain number read now, so an empty list
            // builds it with size 0.
            GridBuilder().simple()
                    .rowCount(2)
                    .drawOn(map["container"] as FrameLayout)
                    .onChildLayout(R.layout.layout_performance_video_item)
                    .onSize(data.video_production.size)
                    .bindView(VideoGridItemViews)
                    .bindData(VideoGridItemBinder(this))
                    .build()
        }
    }
}
