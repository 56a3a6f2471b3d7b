package com.altavik.mine.homework

/**
 * Stand-alone no-op; calling invoke changes no state and returns Unit.
 */
class NoOpUpdate : () -> Unit{
    override fun invoke() {
        // intentionally does nothing
    }
}
