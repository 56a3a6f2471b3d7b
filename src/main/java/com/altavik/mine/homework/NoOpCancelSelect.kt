/*
 * Action that does nothing, filling slots that expect a function.
 */
package com.altavik.mine.homework

internal object NoOpCancelSelect : () -> Unit {
    override fun invoke() {}
}
