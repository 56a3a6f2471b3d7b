/*
 * Dismiss callback that logs, then runs whatever function the shared reference holds at that
 * moment. The element must then be a () -> Unit, or the cast throws.
 */
package com.altavik.qupu.ui.fragment

import com.altavik.base.util.LogUtil

import kotlin.jvm.internal.Ref

class PopupDismissAction(private val hideKeyboard: Ref.ObjectRef<Any?>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        LogUtil.error("onDismissed")
        (hideKeyboard.element as () -> Unit).invoke()
    }
}
