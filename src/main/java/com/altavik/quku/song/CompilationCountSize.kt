/*
 * Reports the item count as the current number of compilations in the parent binder's data.
 */
package com.altavik.quku.song

import com.altavik.qupu.widget.ListBuilder

internal class CompilationCountSize(private val parent: CompilationListBinder) : ListBuilder.Size {
    override fun value(): Int {
        return parent.data.compilations.size
    }
}
