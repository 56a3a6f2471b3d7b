/*
 * Binds the upload-performance-video entry row: it sets the row's fixed label and sends taps on
 * the whole row to UploadPerformanceClickListener, which reads the activity from this binder.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.TextView

import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.widget.ListBuilder

class UploadPerformanceBinder(val activity: SongDetailActivity,
                                             private val data: SongInfoResponse.SongInfoData) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        // Both "root" and "title" must be in the map as views; a missing key makes the cast throw.
        val root: View = map["root"] as View
        root.setOnClickListener(UploadPerformanceClickListener(this))

        val title: TextView = map["title"] as TextView
        title.text = "上传演奏视频"
    }
}
