/*
 * Builds a nested list of compilation items inside a row's box container. Item size and data
 * binding go to helper callables that receive this instance, so they can reach the fragment and
 * the response data.
 */
package com.altavik.qupu.ui.land

import android.view.View
import android.widget.FrameLayout

import com.altavik.R
import com.altavik.qupu.model.response.RecommendPageResponse
import com.altavik.qupu.widget.ListBuilder

internal class RecommendFragmentLandBindCompilationBox(
        val land: RecommendFragmentLand,
        val data: RecommendPageResponse.RecommendData
) : ((HashMap<String, View>, Int) -> Unit) {

    /**
     * Needs a "box" entry already in the map, as stored by the box views map step; a missing or
     * non-FrameLayout entry throws.
     */
    override fun invoke(boxMap: HashMap<String, View>, pos: Int) {
        ListBuilder()
                .simple()
                .onLayout(R.layout.layout_compilation_item)
                .onSize(RecommendFragmentLandBindCompilationBoxSize(this))
                .drawOn(boxMap["box"] as FrameLayout)
                .bindView(RecommendFragmentLandCoverTitleBinder)
                .bindData(RecommendFragmentLandBindCompilationBoxBind(this))
                .build(true)
    }
}
