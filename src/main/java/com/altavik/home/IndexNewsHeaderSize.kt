/*
 * ListBuilder size whose value is always 1, whatever the data.
 */
package com.altavik.home

import com.altavik.utils.ListBuilder

object IndexNewsHeaderSize : ListBuilder.Size {

    override fun value(): Int = 1

}
