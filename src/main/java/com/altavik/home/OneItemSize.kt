/*
 * Reports a constant item count of one, for single-row sections.
 */
package com.altavik.home

import com.altavik.utils.ListBuilder

object OneItemSize : ListBuilder.Size {
    override fun value() = 1
}
