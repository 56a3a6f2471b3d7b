package com.altavik.classes2

import com.altavik.utils.ListBuilder

/**
 * Refreshes the page's list through its controller.
 */
class RefreshAction(private val controller: ListBuilder.LbController) : ()->Unit {
    override fun invoke() {
        controller.refresh()
    }
}
