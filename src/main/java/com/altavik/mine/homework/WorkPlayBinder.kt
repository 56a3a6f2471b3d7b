/*
 * Prepares a work row by caching its date and score views in the map for a later text binder, and
 * makes the image toggle playback of that work's recording. Each tap first calls
 * detailBuilder.stopPlay, then uses a per-row isPlaying flag to decide whether to start the work's
 * URL through PlayRecordHandler.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.ImageView
import com.entity.HomeworkDetailData
import com.altavik.R
import com.altavik.utils.ListBuilder

class WorkPlayBinder(
    private val workBuilder: StatusSectionBinder,
    private val detail: HomeworkDetailData
) : ListBuilder.ViewBind {
    val outer get() = workBuilder
    override fun bind(map: HashMap<String, Any>) {

        // The views are stored under "date" and "score" so text binders can fill them for whatever
        // index the row holds.
        val root = map["root"] as View
        map["date"] = root.findViewById<View>(R.id.date)
        map["score"] = root.findViewById<View>(R.id.score)
        val img = root.findViewById<ImageView>(R.id.img)
        val play = PlayRecordHandler(this, img)

        var isPlaying = false
        img.setOnClickListener({
            // With no "index" entry the tap falls back to row 0.
            val index = map.getOrElse("index") {
                0
            } as Int
            val works = detail.works!![index]
            workBuilder.controllerBuilder.scopeBuilder.detailBuilder.stopPlay()
            // A second tap while playing only stops the playback
            if (!isPlaying) {
                play("http://media-host.example/" + works.w_url)
            }
            isPlaying = !isPlaying
        })
    }


}
