/*
 * Builds a nested list inside the FrameLayout stored under "container", with one compilation item
 * per entry of data.compilations. CoverTitleBinder finds each item's views and
 * CompilationItemBinder fills them.
 */
package com.altavik.quku.song

import android.widget.FrameLayout

import com.altavik.R
import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

internal class CompilationListBinder(
    val activity: SongDetailActivity,
    val data: SongInfoResponse.SongInfoData
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val builder = ListBuilder().simple()
        builder.drawOn(map["container"] as FrameLayout)
            .onLayout(R.layout.layout_compilation_item)
            .onSize(CompilationCountSize(this))
            .bindView(CoverTitleBinder)
            .bindData(CompilationItemBinder(this))
            .build(true)
    }
}
