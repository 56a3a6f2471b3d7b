/*
 * Fixes this section's item count at exactly one row.
 */
package com.altavik.quku.song

import com.altavik.qupu.widget.ListBuilder

internal object SameNameNavSize : ListBuilder.Size {
    override fun value(): Int {
        return 1
    }
}
