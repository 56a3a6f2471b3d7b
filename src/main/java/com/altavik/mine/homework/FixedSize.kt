/*
 * Gives ListBuilder a size that is always the constant count passed in at construction.
 */
package com.altavik.mine.homework

import com.altavik.utils.ListBuilder

internal class FixedSize(
    private val size: Int
) : ListBuilder.Size {
    override fun value(): Int {
        return size
    }
}
