/*
 * Does nothing when invoked; it fills a () -> Unit slot with no side effects.
 */
package com.altavik.qupu.ui.fragment

object ClearInputFieldPlaceholder : () -> Unit {
    override fun invoke() {}
}
