/*
 * Prepares a row like the plain play binder but handles playback inline. Starting a recording
 * shows the animated drawable, and both completion and a stop request restore the static icon and
 * clear isPlaying. Each start also replaces detailBuilder.stopPlay with a closure for this
 * recording, so the next tap on any row stops it first.
 */
package com.altavik.mine.homework

import android.view.View
import android.widget.ImageView
import com.entity.HomeworkDetailData
import com.glide.GlideUtil
import com.altavik.R
import com.altavik.utils.ListBuilder

class WorkPlayBinderAlt(
    private val workBuilder: StatusSectionBinder,
    private val detail: HomeworkDetailData
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {

        val root = map["root"] as View
        map["date"] = root.findViewById<View>(R.id.date)
        map["score"] = root.findViewById<View>(R.id.score)
        val img = root.findViewById<ImageView>(R.id.img)
        var isPlaying = false
        val play: (String) -> Unit = {
            GlideUtil.setImagewithDrawable(workBuilder.controllerBuilder.scopeBuilder.detailBuilder.activity,R.drawable.gif_record_blue,img)
            val function = workBuilder.controllerBuilder.scopeBuilder.detailBuilder.playRecord(
                    it,{
                        // Completion callback: clears the flag so the next tap starts playback
                        // again.
                        isPlaying = false
                        GlideUtil.setImagewithDrawable(workBuilder.controllerBuilder.scopeBuilder.detailBuilder.activity,R.drawable.icon_record_blue,img)
                    }
                )

            workBuilder.controllerBuilder.scopeBuilder.detailBuilder.stopPlay={
                function()
                isPlaying = false
                if (!workBuilder.controllerBuilder.scopeBuilder.detailBuilder.activity.isDestroyed) {
                    GlideUtil.setImagewithDrawable(workBuilder.controllerBuilder.scopeBuilder.detailBuilder.activity,R.drawable.icon_record_blue,img)
                }
            }
        }

        img.setOnClickListener({
            // A missing "index" entry falls back to row 0.
            val index = map.getOrElse("index") {
                0
            } as Int
            val works = detail.works!![index]
            // The flag is read before stopPlay because the installed stopPlay resets it to false.
            // Reading it afterwards would make every tap start playback again.
            val wasPlaying = isPlaying
            workBuilder.controllerBuilder.scopeBuilder.detailBuilder.stopPlay()
            // A second tap while playing only stops the playback
            if (!wasPlaying) {
                play("http://media-host.example/" + works.w_url)
            }

            isPlaying = !wasPlaying
        })
    }


}
