/*
 * Shared function object whose invocation has no effect at all.
 */
package com.altavik.mine.homework

internal object NoOpShowCate2Box : () -> Unit {
    override fun invoke() {}
}
