/*
 * Supplies ListBuilder with the fixed integer given at construction.
 */
package com.altavik.classes2

import com.altavik.utils.ListBuilder

class SizeValue(private val size: Int) : ListBuilder.Size {
    override fun value(): Int {
        return size
    }
}
