/*
 * Binds the upload-accompaniment entry row: it sets the row's fixed label and sends taps on the
 * whole row to UploadAccompanyClickListener, which receives this binder.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.TextView

import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.widget.ListBuilder

class UploadAccompanyBinder(val activity: SongDetailActivity,
                                           private val data: SongInfoResponse.SongInfoData) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val root: View = map["root"] as View
        root.setOnClickListener(UploadAccompanyClickListener(this))

        // The map must hold a TextView under "title"; a missing or different entry makes the cast
        // throw.
        val title: TextView = map["title"] as TextView
        title.text = "上传制作伴奏"
    }
}
