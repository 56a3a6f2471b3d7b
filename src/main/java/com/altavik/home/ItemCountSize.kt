/*
 * Reports the fixed item count passed in at construction.
 */
package com.altavik.home

import com.altavik.utils.ListBuilder

class ItemCountSize(val size: Int) : ListBuilder.Size {
    override fun value() = size
}
