/*
 * A ListBuilder size provider that always reports one item.
 */
package com.altavik.home

import com.altavik.utils.ListBuilder

internal object VideoSectionSize : ListBuilder.Size {

    override fun value(): Int {
        return 1
    }

}
