package com.altavik.classes2

import com.altavik.utils.ListBuilder
import kotlin.jvm.internal.Ref

/**
 * Refreshes through a controller filled in later; throws if still null when invoked.
 */
class RefreshAction(private val controller: Ref.ObjectRef<ListBuilder.LbController?>) : ()->Unit {
    override fun invoke() {
        (controller.element ?: throw UninitializedPropertyAccessException("controller")).refresh()
    }
}
