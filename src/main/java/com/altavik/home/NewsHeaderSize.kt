/*
 * Singleton ListBuilder.Size implementation whose value() always returns 1.
 */
package com.altavik.home

import com.altavik.utils.ListBuilder

object NewsHeaderSize : ListBuilder.Size {
    override fun value(): Int {
        return 1
    }
}
