/*
 * Supplies the count of binder.data.hot_compilations as the list's item count.
 */
package com.altavik.qupu.ui.land

import com.altavik.qupu.widget.ListBuilder

internal class RecommendFragmentLandBindCompilationBoxSize(private val binder: RecommendFragmentLandBindCompilationBox) : ListBuilder.Size {
    override fun value(): Int = binder.data.hot_compilations.size
}
