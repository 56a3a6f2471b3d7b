package com.altavik.mine.homework

/**
 * No-op callback for spots that need a () -> Unit but no action.
 */
class NoOpEndPlay : () -> Unit{
    override fun invoke() {
        // intentionally does nothing
    }
}
